/*
 * Tests two behaviours of the sequence package: skips on a SkipSequence merge into one, and a
 * sequence built from an iterator can be walked only once.
 */
package lib

import org.junit.Assert.assertEquals
import org.junit.Test
import sequence.SkipSequence
import sequence.asSequence

class SequenceTest {
    @Test
    fun secondDropMergesIntoOneSkip() {
        val source = listOf(1, 2, 3, 4, 5, 6).asSequence()
        // Skipping 1 and then dropping 2 gives a single SkipSequence of 3 over the original
        // source, which leaves 4, 5, 6.
        val dropped = SkipSequence(source, 1).drop(2) as SkipSequence<Int>
        assertEquals(3, dropped.count)
        assertEquals(source, dropped.source)
        assertEquals(listOf(4, 5, 6), dropped.toList())
    }

    @Test(expected = IllegalStateException::class)
    fun iteratorSequenceRefusesASecondWalk() {
        val once = listOf(1, 2).iterator().asSequence()
        assertEquals(listOf(1, 2), once.toList())
        once.iterator()
    }
}
