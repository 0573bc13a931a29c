package screen

import androidx.viewbinding.ViewBinding

/** The bindings of the screens whose views are looked up with ViewFinder. */
interface ScreenBinding : ViewBinding
