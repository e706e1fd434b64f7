package app.util

import android.database.sqlite.SQLiteDatabase
import android.widget.Spinner

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.play.core.internal.zzag
import com.google.android.play.core.tasks.zzi

import kotlin.jvm.internal.Intrinsics

import np.com.softwel.householdquestionnaire_sh.NewMainActivity
import np.com.softwel.householdquestionnaire_sh.Validation

// Small shared helpers: applying a lambda to one element of a char sequence or unsigned array,
// string building, map/list insertion, null-checked iterator access and a few call wrappers.
object Utils {

    // Applies `body` to the element at `index` and returns its result.
    @JvmStatic
    inline fun applyToUByte(raw: UByteArray, index: Int, body: (UByte) -> Any?): Any? =
        body(raw[index])

    /**
     * Same as applyToUByte. An index outside 0 until size throws IndexOutOfBoundsException.
     */
    @JvmStatic
    inline fun applyToUShort(raw: UShortArray, index: Int, body: (UShort) -> Any?): Any? =
        body(raw[index])

    /**
     * Indexing follows CharSequence.get, so an out-of-range index throws.
     */
    @JvmStatic
    inline fun applyToChar(raw: CharSequence, index: Int, body: (Char) -> Any?): Any? =
        body(raw[index])

    /**
     * Same as applyToUByte for ULongArray elements.
     */
    @JvmStatic
    inline fun applyToULong(raw: ULongArray, index: Int, body: (ULong) -> Any?): Any? =
        body(raw[index])

    /**
     * Same as applyToUByte for UIntArray elements.
     */
    @JvmStatic
    inline fun applyToUInt(raw: UIntArray, index: Int, body: (UInt) -> Any?): Any? =
        body(raw[index])

    // Returns `(startRef - startVal) * divisor + endVal`.
    @JvmStatic
    inline fun scaleWithOffset(startRef: Float, startVal: Float, divisor: Float, endVal: Float): Float =
        (startRef - startVal) * divisor + endVal

    // Null-checks the sequence and the function under the given parameter names,
    // then returns the sequence's length.
    @JvmStatic
    fun checkedLength(
        sequence: CharSequence?,
        sequenceName: String,
        function: ((Char) -> Any?)?,
        functionName: String,
    ): Int {
        // Both checks run before the length is read, so a null argument fails under the caller's
        // parameter name, not as a bare NullPointerException from the `!!`.
        Intrinsics.checkNotNullParameter(sequence, sequenceName)
        Intrinsics.checkNotNullParameter(function, functionName)
        return sequence!!.length
    }

    /**
     * The capacity only presizes the builder. Null parts are appended as "null", and a negative
     * capacity throws.
     */
    @JvmStatic
    inline fun concatThreeWithCapacity(
        capacity: Int,
        part1: String?,
        part2: String?,
        part3: String?,
    ): String =
        StringBuilder(capacity).append(part1).append(part2).append(part3).toString()

    /**
     * Same as concatThreeWithCapacity with a fourth part.
     */
    @JvmStatic
    inline fun concatFourWithCapacity(
        capacity: Int,
        part1: String?,
        part2: String?,
        part3: String?,
        part4: String?,
    ): String =
        StringBuilder(capacity).append(part1).append(part2).append(part3).append(part4).toString()

    /**
     * Appends onto the caller's builder, so `sb` keeps the added text after this returns.
     */
    @JvmStatic
    inline fun appendViewText(tv: RecyclerView, sb: StringBuilder): String =
        sb.append(" " + tv + ", adapter:" + tv.adapter + ", layout:" + tv.layoutManager + ", context:" + tv.context).toString()

    /**
     * A null prefix renders as "null", so concatInt(null, 3) gives "null3".
     */
    @JvmStatic
    inline fun concatInt(prefix: String?, value: Int): String =
        prefix + value
    /**
     * Null prefix or suffix render as "null".
     */
    @JvmStatic
    inline fun concatIntSuffix(prefix: String?, value: Int, suffix: String?): String =
        prefix + value + suffix
    /**
     * The fragment is rendered with its toString, or as "null" when it is null.
     */
    @JvmStatic
    inline fun concatFragment(prefix: String?, frag: Fragment?, suffix: String?): String =
        prefix + frag + suffix
    /**
     * Null arguments become "null" rather than being dropped.
     */
    @JvmStatic
    inline fun concatTwo(first: String?, second: String?): String = first + second
    /**
     * Null arguments become "null".
     */
    @JvmStatic
    inline fun concatThree(first: String?, second: String?, third: String?): String = first + second + third
    // Appends two strings onto an existing StringBuilder and returns its content.
    @JvmStatic
    inline fun appendTwo(sb: StringBuilder, first: String?, second: String?): String =
        sb.append(first).append(second).toString()

    // Length of the string as String.valueOf would render it ("null" for null), plus `add`.
    @JvmStatic
    inline fun lengthPlus(s: String?, add: Int): Int = s.toString().length + add
    /**
     * A null base is appended as the text "null", not skipped.
     */
    @JvmStatic
    inline fun newBuilder(base: String?): StringBuilder = StringBuilder().append(base)
    /**
     * Null strings are appended as "null".
     */
    @JvmStatic
    inline fun newBuilderWithInt(prefix: String?, value: Int, suffix: String?): StringBuilder =
        StringBuilder().append(prefix).append(value).append(suffix)
    /**
     * Null strings are appended as "null".
     */
    @JvmStatic
    inline fun newBuilderTwo(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)
    /**
     * Null strings are appended as "null".
     */
    @JvmStatic
    inline fun newBuilderThree(first: String?, second: String?, third: String?): StringBuilder =
        StringBuilder().append(first).append(second).append(third)
    // Stores a new empty list under `key` and returns it.
    @JvmStatic
    inline fun putNewListLinked(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> =
        ArrayList<Any?>().also { map[key] = it }
    /**
     * Any existing value under `key` is replaced, so the caller always gets back a fresh, empty
     * list.
     */
    @JvmStatic
    inline fun putNewList(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> =
        ArrayList<Any?>().also { map[key] = it }

    // Null-checks the iterable and the function under the given parameter names,
    // then returns the iterable's iterator.
    @JvmStatic
    fun checkedIterator(
        iterable: Iterable<Any?>?,
        iterableName: String,
        visitor: ((Any?) -> Any?)?,
        visitorName: String,
    ): Iterator<Any?> {
        // The visitor is only null-checked here and never called; the caller drives the returned
        // iterator.
        Intrinsics.checkNotNullParameter(iterable, iterableName)
        Intrinsics.checkNotNullParameter(visitor, visitorName)
        return iterable!!.iterator()
    }

    // Sequence variant of checkedIterator.
    @JvmStatic
    fun checkedSequenceIterator(
        seq: Sequence<Any?>?,
        seqName: String,
        visitor: ((Any?) -> Any?)?,
        visitorName: String,
    ): Iterator<Any?> {
        // Checks run in the same order as in checkedIterator, so a null sequence is reported
        // before a null visitor.
        Intrinsics.checkNotNullParameter(seq, seqName)
        Intrinsics.checkNotNullParameter(visitor, visitorName)
        return seq!!.iterator()
    }

    // Runs four SQL statements in order.
    @JvmStatic
    inline fun execAllSql(
        db: SQLiteDatabase,
        s1: String,
        s2: String,
        s3: String,
        s4: String,
    ) {
        // Each statement runs only after the previous one succeeds. If one throws, the earlier
        // ones have already run unless the caller wraps this in a transaction.
        db.execSQL(s1)
        db.execSQL(s2)
        db.execSQL(s3)
        db.execSQL(s4)
    }

    // Validates the spinner's selection against the string resource `resId`.
    @JvmStatic
    inline fun isSpinnerSelectionValid(
        activity: NewMainActivity,
        resId: Int,
        spinner: Spinner?,
    ): Boolean = Validation.checkValidSelectedItem(spinner, activity.resources.getString(resId))

    /**
     * delta.toUInt() reinterprets the bits, so a negative delta wraps: 5u plus -1 gives 4u. Sums
     * past UInt.MAX_VALUE also wrap rather than throw.
     */
    @JvmStatic
    inline fun addUInt(base: UInt, delta: Int): UInt = base + delta.toUInt()

    // Passes the message and arguments to `mgr.zzd`, then returns a new task object.
    @JvmStatic
    inline fun callAndCreateTask(
        mgr: zzag,
        form: String?,
        info: Array<Any?>,
    ): zzi<Any?> {
        // The returned task is newly created and unrelated to anything zzd did with the message.
        mgr.zzd(form, *info)
        return zzi()
    }

    // Puts two entries into the map and returns the second key.
    @JvmStatic
    inline fun putPair(map: HashMap<Int?, String?>, id1: Int?, t1: String?, id2: Int, t2: String?): Int {
        // The second put runs after the first, so when id2 equals id1 the entry ends up holding
        // t2.
        map[id1] = t1; map[id2] = t2; return id2
    }
}
