/*
 * Tests app.runtime.toArray with collections whose reported size is wrong and with a
 * caller-supplied array. The result must follow what the iterator yields: a too-small size grows
 * the array, a too-large one is trimmed, and a grown array keeps the caller's String component
 * type. A roomy caller array is filled in place, with null after the last element.
 */
package lib

import app.runtime.toArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ToArrayTest {
    /** A collection whose size is only an estimate of what its iterator yields. */
    private fun sized(size: Int, vararg items: String) = object : AbstractCollection<String>() {
        override val size = size
        override fun iterator() = items.iterator()
    }

    @Test
    fun growsPastTheEstimateAndTrimsToTheCount() {
        assertArrayEquals(arrayOf("a", "b", "c", "d", "e"), toArray(sized(2, "a", "b", "c", "d", "e")))
        assertArrayEquals(arrayOf("a", "b"), toArray(sized(5, "a", "b")))

        val grown = toArray(sized(1, "a", "b", "c"), arrayOfNulls<String>(1) as Array<Any?>)
        assertArrayEquals(arrayOf("a", "b", "c"), grown)
        assertEquals(String::class.java, grown.javaClass.componentType)
    }

    @Test
    fun reusesTheCallersArrayWithANullEndMarker() {
        val array: Array<Any?> = arrayOf("x", "x", "x", "x")
        assertSame(array, toArray(listOf("a", "b"), array))
        assertArrayEquals(arrayOf("a", "b", null, "x"), array)
        // An empty list writes only the null marker, at index 0.
        assertNull(toArray(emptyList<String>(), array)[0])
    }
}
