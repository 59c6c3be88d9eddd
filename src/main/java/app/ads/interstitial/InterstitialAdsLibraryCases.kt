// Library code that R8 merged into InterstitialAds (Material theme/tint/outline helpers, kotlinx
// coroutines and Kotlin stdlib internals, protobuf zigzag decoding); nothing builds it: it is kept
// out of the build (pom exclusion list, README).
package app.ads.interstitial

import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.AbortFlowException
import q5.d0_2
import r0.i0_2
import r0.z0_2
import xa.a1
import xa.c1_2
import xa.e0_2
import xa.o1_2
import xa.p1_2
import xa.p_2
import xa.r_2

object InterstitialAdsLibraryCases {
    /**
     * Resolves the attribute through resolveThemeValue. When the theme has no value, it throws
     * IllegalArgumentException naming the caller's msg and the attribute's resource name.
     */
    fun requireThemeValue(attr: Int, view: Context, msg: String): TypedValue {
        return resolveThemeValue(attr, view)
            ?: throw IllegalArgumentException(String.format("%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", msg, view.resources.getResourceName(attr)))
    }
    fun isRtlLayout(view: View): Boolean {
        val viewMap = z0_2.a
        return i0_2.d(view) == 1
    }
    fun resolveThemeValue(attr: Int, view: Context): TypedValue? {
        val tv = TypedValue()
        // Passing true for resolveRefs follows references to the final value. A theme lacking the
        // attribute yields null instead of an empty TypedValue.
        return if (view.theme.resolveAttribute(attr, tv, true)) tv else null
    }
    fun resolveBoolean(context: Context, attr: Int, defaultValue: Boolean): Boolean {
        val tv = resolveThemeValue(attr, context)
        // Only a TYPE_INT_BOOLEAN value counts, with any non-zero data meaning true. A value of
        // another type, such as a dimension, falls back to defaultValue.
        return if (tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN) {
            tv.data != 0
        } else {
            defaultValue
        }
    }
    fun getColorStateListFromDrawable(drawable: Drawable?): ColorStateList? {
        return if (drawable is ColorDrawable) {
            ColorStateList.valueOf(drawable.color)
        } else if (Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable) {
            drawable.colorStateList
        } else {
            null
        }
    }
    // Collects this flow and returns the first emitted value.
    suspend fun ab.b_2.first(): Any? {
        // The sentinel noValue marks that nothing was stored, so a flow whose first element is
        // null still returns null rather than throwing.
        val noValue = bb.e_2.a
        val result = Ref.ObjectRef<Any?>()
        result.element = noValue
        val collector = ab.k_2(result)
        try {
            a(collector)
        } catch (e: AbortFlowException) {
            // An AbortFlowException whose field a is this collector ends collection normally. One
            // raised for another collector is passed on.
            if (e.a !== collector) {
                throw e
            }
        }
        if (result.element === noValue) {
            throw NoSuchElementException("Expected at least one element")
        }
        return result.element
    }
    fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
        // Removing an element's own key from a single-element context leaves the empty context.
        // Any other key leaves the element unchanged.
        return if (element.key == key) {
            EmptyCoroutineContext
        } else {
            element
        }
    }
    fun equalsNullSafe(first: Any?, second: Any?): Boolean {
        // The identity check comes first, so two nulls are equal. Otherwise the first value's
        // equals decides.
        return first === second || first != null && first.equals(second)
    }
    fun charEquals(other: Char, other2: Char, other3: Boolean): Boolean {
        if (other == other2) {
            return true
        }
        if (!other3) {
            return false
        }
        val upperCase = Character.toUpperCase(other)
        val upperCase2 = Character.toUpperCase(other2)
        // When ignoring case, upper-case forms are compared, and then the lower case of those. 'a'
        // and 'A' match at the first test because both upper-case to 'A'.
        return if (upperCase != upperCase2 && Character.toLowerCase(upperCase) != Character.toLowerCase(upperCase2)) {
            false
        } else {
            return true
        }
    }
    fun combineContexts(originalContext: CoroutineContext, appendedContext: CoroutineContext, copyElements: Boolean): CoroutineContext {
        val originalHasCopyable = hasCopyableElements(originalContext)
        val appendedHasCopyable = hasCopyableElements(appendedContext)
        // When neither context has an element the fold with r_2.d reports, the contexts are simply
        // added. Otherwise the original is folded with va.g_2, which shares leftoverContext.
        if (!originalHasCopyable && !appendedHasCopyable) {
            return originalContext + appendedContext
        }
        val leftoverContext = Ref.ObjectRef<CoroutineContext>()
        leftoverContext.element = appendedContext
        val folded = originalContext.fold<CoroutineContext>(EmptyCoroutineContext, va.g_2(1, leftoverContext, copyElements))
        if (appendedHasCopyable) {
            leftoverContext.element = leftoverContext.element.fold<CoroutineContext>(EmptyCoroutineContext, r_2.c)
        }
        // The result is the folded original plus whatever remains in leftoverContext. When
        // appendedHasCopyable is true, that remainder is first folded again through r_2.c.
        return folded + leftoverContext.element
    }
    fun hasCopyableElements(context: CoroutineContext): Boolean {
        return context.fold(false, r_2.d)
    }
    fun elementForKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
        return if (element.key == key) {
            element
        } else {
            null
        }
    }
    fun tintDrawable(
        drawable: Drawable?,
        tint: ColorStateList?,
        tintMode: PorterDuff.Mode?
    ): Drawable? {
        val tintMutate = Build.VERSION.SDK_INT < 23
        return if (drawable == null) {
            null
        } else if (tint != null) {
            // The drawable is wrapped and then mutated so its changes do not spread to other
            // drawables that share its state. Below API 23, an untinted drawable is still mutated
            // before being returned.
            val tintDrawable = d0_2.n(drawable).mutate()
            if (tintMode != null) {
                j0.b_2.i(tintDrawable, tintMode)
            }
            tintDrawable
        } else if (tintMutate) {
            drawable.mutate()
            drawable
        } else {
            drawable
        }
    }
    /**
     * Negative counts come back unchanged, and counts under 3 get one added. Larger counts are
     * divided by the 0.75 load factor plus 1, so 12 gives 12 / 0.75 + 1 = 17. From 2^30 up the
     * result is Integer.MAX_VALUE, which stops the float product from overflowing an int.
     */
    fun computeHashCapacity(expectedCount: Int): Int {
        return if (expectedCount < 0) {
            expectedCount
        } else if (expectedCount < 3) {
            expectedCount + 1
        } else if (expectedCount < 1073741824) {
            ((expectedCount / 0.75f) + 1.0f).toInt()
        } else {
            Integer.MAX_VALUE
        }
    }
    // Collects this flow into the collector and returns the upstream failure, if any.
    suspend fun ab.b_2.collectCatching(collector: ab.c_2): Throwable? {
        val fromDownstream = Ref.ObjectRef<Throwable?>()
        try {
            a(ab.h_2(collector, fromDownstream))
        } catch (e: Throwable) {
            // If the caught throwable is the one the h_2 wrapper stored in fromDownstream, it came
            // from the collector and is rethrown unchanged.
            val downstreamError = fromDownstream.element
            if (downstreamError != null && downstreamError == e) {
                throw e
            }
            val job = coroutineContext[xa.v_2.b]
            if (job != null) {
                val jobSupport = job as c1_2
                val state = jobSupport.B()
                // When the job's state is p_2, or a1 with c() true, and v() returns this same
                // throwable, it is rethrown instead of returned as an upstream failure.
                if ((state is p_2 || state is a1 && state.c()) && jobSupport.v() == e) {
                    throw e
                }
            }
            // With no downstream error, the throwable is the upstream failure and is returned, not
            // thrown.
            if (downstreamError == null) {
                return e
            }
            // When both sides failed, the non-cancellation error is thrown with the other attached
            // as suppressed, so a cancellation never hides the real failure.
            if (e is CancellationException) {
                downstreamError.addSuppressed(e)
                throw downstreamError
            }
            e.addSuppressed(downstreamError)
            throw e
        }
        return null
    }
    fun decodeZigZag32(value: Int): Int {
        // ushr keeps the sign bit out of the shift, and the low bit picks the sign. For example, 3
        // gives 1 xor -1 = -2, and 4 gives 2 xor 0 = 2.
        return (value ushr 1) xor -(value and 1)
    }
    fun decodeZigZag64(value: Long): Long {
        return (value ushr 1) xor -(value and 1L)
    }
    fun createLazy(initializer: oa.a_2): fa.f_2 {
        return fa.f_2(initializer)
    }
    fun setOutlinePath(outline: Outline, path: Path) {
        // From API 30 setPath accepts any path. On API 29 setConvexPath throws
        // IllegalArgumentException for a concave path, which is caught, leaving the outline
        // unchanged. Below 29 only convex paths are set.
        if (Build.VERSION.SDK_INT >= 30) {
            outline.setPath(path)
        } else if (Build.VERSION.SDK_INT >= 29) {
            try {
                outline.setConvexPath(path)
                return
            } catch (e: IllegalArgumentException) {
                return
            }

        } else if (path.isConvex) {
            outline.setConvexPath(path)
        }
    }
    fun resumeEnclosingJob(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): o1_2? {
        var completion: o1_2? = null
        // The walk starts from the continuation's caller, not from the continuation itself. It
        // runs only when the context holds a p1_2.a element.
        if (continuation !is CoroutineStackFrame) {
            return null
        }
        if (context[p1_2.a] != null) {
            var frame: CoroutineStackFrame = continuation
            // The loop stops at an e0_2 frame, at the end of the caller chain, or at the first
            // o1_2 frame. Only that o1_2 frame receives U(context, oldValue) and is returned.
            while (frame !is e0_2) {
                frame = frame.callerFrame ?: break
                if (frame is o1_2) {
                    completion = frame
                    break
                }
            }
            completion?.U(context, oldValue)
            return completion
        }

        return completion
    }
    fun parseTintMode(value: Int, defaultMode: PorterDuff.Mode?): PorterDuff.Mode? {
        // These are the integer values of the android:tintMode attribute. Any other value,
        // including 0, returns defaultMode.
        return when (value) {
            3 -> PorterDuff.Mode.SRC_OVER
            5 -> PorterDuff.Mode.SRC_IN
            9 -> PorterDuff.Mode.SRC_ATOP
            14 -> PorterDuff.Mode.MULTIPLY
            15 -> PorterDuff.Mode.SCREEN
            16 -> PorterDuff.Mode.ADD
            else -> defaultMode
        }
    }
}
