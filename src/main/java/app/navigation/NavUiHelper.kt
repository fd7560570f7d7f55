package app.navigation

// import C.A_2
// import D0.Y_2
// import E.p_2
// import E.t_2
// import J9.B_2
// import J9.k
// import J9.s_2
// import K4.r_2
// import T.q_2
// import W8.m_2
// import W8.v_2
// import W8.w_2
// import ui.navigation.g_2
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.ViewModel
// import callbacks.DragCallback
// import app.ui.modifier.d_2
import app.model.Coordinate
// import h2.D_2
// import listeners.i_2
// import i9.c_2
// import i9.e_2
// import i9.f_2
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.logging.Level
import java.util.logging.Logger
import app.flow.LayoutModifiers
// import n0.J_2
// import q.e1_2
// import q.g1_2

abstract class NavUiHelper /* : DragCallback (a library callback type not in the build) */ {
    abstract fun onStateChanged(enabled: Boolean)

    abstract fun onPageChanged(index: Int)

    abstract fun onSettled()

    abstract fun onViewCaptured(view: View, first: Int, second: Int)

    open fun onViewReleased(index: Int, view: View) {}

    abstract fun onViewFling(view: View, first: Float, second: Float)

    abstract fun onViewDragStateChanged(state: Int)

    open fun onDragStarted(first: Int, second: Int) {}

    open fun onDragReset() {}

    open fun onSwipeEnabledChanged(enabled: Boolean) {}

    abstract fun tryCaptureView(index: Int, view: View): Boolean

    abstract fun clampViewPositionHorizontal(index: Int, view: View): Int

    abstract fun clampViewPositionVertical(index: Int, view: View): Int

    open fun getViewDragRange(view: View): Int {
        return 0
    }

    open fun canScrollBack(): Boolean {
        return false
    }

    abstract fun canScrollForward(): Boolean

    open fun getScrollOffset(): Int {
        return 0
    }

    companion object {
/* Library-only code with no caller in the app (types it needs are not in the build):
        @JvmStatic
        fun isDarkColor(color: Int): Boolean {
            // A color of 0 (fully transparent black) always returns false.
            return color != 0 && q1.a_2.c(color) > 0.5
        }
*/

/* Library-only code with no caller in the app (types it needs are not in the build):
        @JvmStatic
        fun Surface(
            modifier: g0.l_2,
            alignment: d_2?,
            propagate: Boolean,
            content: b0.a_2,
            composer: q_2,
            changed: Int,
            defaults: Int
        ) {
            var propagateFlag = propagate
            composer.U(1781813501)
            var dirty = if ((changed and 6) == 0) (if (composer.g(modifier)) 4 else 2) or changed else changed
            val alignmentDefault = defaults and 2
            var resolvedAlignment: d_2?
            if (alignmentDefault != 0) {
                dirty = dirty or 0x30
                resolvedAlignment = alignment
            } else if ((changed and 0x30) == 0) {
                resolvedAlignment = alignment
                dirty = dirty or (if (composer.g(alignment)) 32 else 16)
            } else {
                resolvedAlignment = alignment
            }
            var flags = dirty or 0x180
            if ((changed and 0xc00) == 0) {
                flags = flags or (if (composer.i(content)) 2048 else 1024)
            }
            // Skip when nothing changed and the composer allows skipping
            if ((flags and 0x493) == 1170 && composer.y()) {
                composer.M()
            } else {
                // The default alignment applies only when bit 2 of defaults says the caller left
                // the argument out.
                if (alignmentDefault != 0) {
                    resolvedAlignment = g0.a_2.a
                }
                val measurePolicy = p_2.d(resolvedAlignment!!, false)
                val invalid = ((flags and 0x1c00) == 2048) or composer.g(measurePolicy)
                var cached = composer.H()
                // The cached content lambda is rebuilt when the content or measure policy changed,
                // or when the slot is still empty.
                if (invalid || cached === T.l_2.a) {
                    cached = A_2(4, measurePolicy, content)
                    composer.c0(cached)
                }
                Y_2.c(modifier, cached as e_2, composer, flags and 0xe, 0)
                propagateFlag = false
            }
            val scope = composer.s()
            if (scope != null) {
                // The restart scope re-invokes this function with the original arguments and
                // masks.
                scope.d = t_2(modifier, resolvedAlignment, propagateFlag, content, changed, defaults)
            }
        }
*/

/* Library-only code with no caller in the app (types it needs are not in the build):
        @JvmStatic
        fun NavHostContent(
            navGraph: Z4.a_2,
            modifier: g0.l_2?,
            route: i_2,
            engine: a8.d_2?,
            navController: D_2,
            dependenciesContainerBuilder: f_2?,
            builderBlock: c_2?,
            composer: q_2,
            changed: Int
        ) {
            composer.U(1361746613)
            var dirty = (if ((changed and 6) == 0) (if (if ((changed and 8) == 0) composer.g(navGraph) else composer.i(navGraph)) 4 else 2) or changed else changed) or 0x30
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (if ((changed and 0x200) == 0) composer.g(route) else composer.i(route)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or 0x400
            }
            val flags = (if ((changed and 0x6000) == 0) dirty or (if (composer.i(navController)) 16384 else 8192) else dirty) or 0x1b0000
            val modifierValue: g0.l_2?
            val engineValue: a8.d_2?
            val containerBuilder: f_2?
            val blockValue: c_2?
            if ((0x92493 and flags) == 599186 && composer.y()) {
                composer.M()
                modifierValue = modifier
                engineValue = engine
                containerBuilder = dependenciesContainerBuilder
                blockValue = builderBlock
            } else {
                composer.O()
                val empty = T.l_2.a
                val flagsMasked: Int
                // While recomposing with defaults already resolved, the caller's values are kept
                // as they are instead of being rebuilt.
                if ((changed and 1) != 0 && !composer.x()) {
                    composer.M()
                    flagsMasked = flags and 0x1c00.inv()
                    modifierValue = modifier
                    engineValue = engine
                    containerBuilder = dependenciesContainerBuilder
                    blockValue = builderBlock
                } else {
                    // Fill in the default arguments
                    val defaultModifier = g0.i_2.a
                    composer.S(784706149)
                    val defaultAlignment = g0.a_2.e
                    val animations = b8.a_2(null, null, 31)
                    val emptyMap = w_2.a
                    composer.S(-522614138)
                    var remembered = composer.H()
                    // The default engine is remembered, so the same instance survives
                    // recomposition.
                    if (remembered === empty) {
                        remembered = a8.d_2(defaultAlignment, animations, emptyMap)
                        composer.c0(remembered)
                    }
                    engineValue = remembered as a8.d_2
                    composer.q(false)
                    composer.q(false)
                    flagsMasked = flags and 0x1c00.inv()
                    val defaultContainerBuilder = a8.b_2.a
                    composer.S(-1354600890)
                    var rememberedBlock = composer.H()
                    if (rememberedBlock === empty) {
                        rememberedBlock = T7.e_2(22)
                        composer.c0(rememberedBlock)
                    }
                    blockValue = rememberedBlock as c_2
                    composer.q(false)
                    modifierValue = defaultModifier
                    containerBuilder = defaultContainerBuilder
                }
                composer.r()
                val graphFlag = flagsMasked and 0xe
                NavGraphSetup(navGraph, navController, composer, (flagsMasked shr 9 and 0x70) or graphFlag)
                composer.S(-1354593484)
                val engineChanged = composer.i(engineValue)
                val invalid = (graphFlag == 4 || (flagsMasked and 8) != 0 && composer.i(navGraph)) or engineChanged or
                        composer.i(navController) or ((0x70000 and flagsMasked) == 131072) or
                        ((0x380000 and flagsMasked) == 1048576)
                var remembered = composer.H()
                // The builder is rebuilt when the graph, engine, controller, container builder or
                // block changes, or when the slot is still empty.
                if (invalid || remembered === empty) {
                    val builderValue = a8.e_2(engineValue, navGraph, navController, containerBuilder, blockValue, 0)
                    composer.c0(builderValue)
                    remembered = builderValue
                }
                val builderFn = remembered as c_2
                composer.q(false)
                val shifted = flagsMasked shr 3
                engineValue!!.a(
                    modifierValue,
                    route,
                    navController,
                    builderFn,
                    composer,
                    (shifted and 0xe) or (flagsMasked and 0x380) or (shifted and 0x1c00)
                )
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = a8.f_2(
                    navGraph,
                    modifierValue,
                    route,
                    engineValue,
                    navController,
                    containerBuilder,
                    blockValue,
                    changed
                )
            }
        }
*/

/* Library-only code with no caller in the app (types it needs are not in the build):
        @JvmStatic
        fun NavGraphSetup(
            navGraph: Z4.a_2,
            navController: D_2,
            composer: q_2,
            changed: Int
        ) {
            composer.U(2010441357)
            val dirty = if ((changed and 6) == 0) (if (if ((changed and 8) == 0) composer.g(navGraph) else composer.i(navGraph)) 4 else 2) or changed else changed
            if (((if ((changed and 0x30) == 0) dirty or (if (composer.i(navController)) 32 else 16) else dirty) and 0x13) == 18 && composer.y()) {
                composer.M()
            } else {
                // Register the graph for this controller once
                val registry = i8.a_2.a
                // Only the first graph seen for a controller is registered; later calls with
                // another graph for the same controller leave the registry unchanged.
                if (!registry.containsKey(navController)) {
                    val graphs = B_2(2)
                    graphs.a(navGraph)
                    registry.put(navController, graphs)
                }
                composer.S(-291382256)
                val controllerChanged = composer.i(navController)
                var remembered = composer.H()
                // The effect is rebuilt only when the controller changes or the slot is still
                // empty.
                if (controllerChanged || remembered === T.l_2.a) {
                    remembered = r_2(navController, 7)
                    composer.c0(remembered)
                }
                val effect = remembered as c_2
                composer.q(false)
                T.d_2.c(navController, effect, composer)
            }
            val scope = composer.s()
            if (scope != null) {
                scope.d = g_2(navGraph, changed, 0, navController)
            }
        }
*/

        // High 32 bits hold the first value, low 32 bits the second
        @JvmStatic
        fun packIntPair(high: Int, low: Int): Long {
            // Masking the low half stops a negative low value from sign-extending over the high
            // half; packIntPair(1, -1) gives 0x1_FFFFFFFF, not -1.
            return (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)
        }

        @JvmStatic
        fun formatWithCommas(number: Int): String {
            var number = number
            var s = ""
            // Numbers below 1000 and all negative numbers skip the loop and are printed ungrouped.
            while (1000 <= number) {
                val group = number % 1000
                // Groups after the first are zero-padded to three digits, so 1005020 becomes
                // "1,005,020" and not "1,5,20".
                s = if (group < 10) ",00$group$s"
                else if (group < 100) ",0$group$s"
                else ",$group$s"
                number /= 1000
            }
            return "$number$s"
        }

        @JvmStatic
        fun setBitmapPixel(value: Bitmap, position: Coordinate, color: Int) {
            value.setPixel(position.posX, position.posY, color)
        }

        @JvmStatic
        fun readAllBytes(stream: InputStream): ByteArray {
            // available() is only an estimate, so the buffer starts at no less than 8192 bytes and
            // grows as needed.
            val output = ByteArrayOutputStream(Math.max(8192, stream.available()))
            copyStream(stream, output, 8192)
            return output.toByteArray()
        }

        @JvmStatic
        fun copyStream(stream: InputStream, output: OutputStream, bufferSize: Int): Long {
            var total: Long = 0
            val buffer = ByteArray(bufferSize)
            var read = stream.read(buffer)
            // Only a negative read count (end of stream) ends the loop; the streams are left open
            // for the caller.
            while (read >= 0) {
                output.write(buffer, 0, read)
                total += read.toLong()
                read = stream.read(buffer)
            }
            return total
        }

/* Library-only code with no caller in the app (types it needs are not in the build):
        @JvmStatic
        fun asJsonDecoder(decoder: H9.c_2): k {
            val jsonDecoder = decoder as? k
            // Any decoder other than the Json one fails fast, and the message names the actual
            // decoder class.
            if (jsonDecoder == null) {
                throw IllegalStateException(
                    "This serializer can be used only with Json format." +
                            "Expected Decoder to be JsonDecoder, got " + decoder::class
                )
            }
            return jsonDecoder
        }
*/

/* Library-only code with no caller in the app (types it needs are not in the build):
        @JvmStatic
        fun asJsonEncoder(encoder: H9.d_2): s_2 {
            val jsonEncoder = encoder as? s_2
            // Any encoder other than the Json one fails fast, and the message names the actual
            // encoder class.
            if (jsonEncoder == null) {
                throw IllegalStateException(
                    "This serializer can be used only with Json format." +
                            "Expected Encoder to be JsonEncoder, got " + encoder::class
                )
            }
            return jsonEncoder
        }
*/

/* Library-only code with no caller in the app (types it needs are not in the build):
        @JvmStatic
        fun createIntSizeFromLong(colorValue: Long): W7.b_2 {
            val argb = J_2.G(colorValue)
            val source = U7.b_2(argb)
            return W7.b_2(source.b, source.c, source)
        }
*/

/* Library-only code with no caller in the app (types it needs are not in the build):
        @JvmStatic
        fun isDarkTheme(composer: q_2): Boolean {
            // 0x30 is Configuration.UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES, so an
            // undefined night mode counts as light.
            return ((composer.l(LocalConfiguration) as Configuration).uiMode and 0x30) == 32
        }
*/

/* Library-only code with no caller in the app (types it needs are not in the build):
        @JvmStatic
        fun resolveThemeColor(attr: Int, view: View): Int {
            val context = view.context
            val styledAttributes: TypedValue =
                ea.a_2.P(view.context, attr, view.javaClass.canonicalName)
            val resourceId = styledAttributes.resourceId
            // A resource id of 0 means the attribute held a color literal, so the raw data is used
            // directly.
            return if (resourceId != 0) n1.b_2.getColor(context, resourceId) else styledAttributes.data
        }
*/

/* Library-only code with no caller in the app (types it needs are not in the build):
        @JvmStatic
        fun withOpacity(color: Int, alpha: Int): Int {
            // Scales the color's existing alpha instead of replacing it: alpha 200 with alpha 128
            // gives 200 * 128 / 255 = 100, because of integer division.
            return q1.a_2.f(color, Color.alpha(color) * alpha / 255)
        }
*/

/* Library-only code with no caller in the app (types it needs are not in the build):
        @JvmStatic
        fun withAlphaScale(fraction: Float, baseColor: Int, color: Int): Int {
            // Math.round rounds halves up, so an alpha of 255 with a fraction of 0.5 gives 128.
            return q1.a_2.d(
                q1.a_2.f(color, Math.round(Color.alpha(color) * fraction)),
                baseColor
            )
        }
*/

/* Library-only code with no caller in the app (types it needs are not in the build):
        @JvmStatic
        fun resolveThemeColorOrDefault(context: Context, attr: Int, defaultColor: Int): Int {
            val styledAttributes: TypedValue? = ea.a_2.N(context, attr)
            val num =
                if (styledAttributes != null) if (styledAttributes.resourceId != 0) n1.b_2.getColor(
                    context,
                    styledAttributes.resourceId
                ) else styledAttributes.data else null
            // Falls back to defaultColor only when the attribute could not be resolved at all.
            return num ?: defaultColor
        }
*/

/* Library-only code with no caller in the app (types it needs are not in the build):
        @JvmStatic
        fun setTooltipText(view: View, sequence: CharSequence?) {
            // From API 26 the platform tooltip is used; below that the tooltip state is kept by
            // hand.
            if (Build.VERSION.SDK_INT >= 26) {
                e1_2.a(view, sequence)
                return
            }
            val pending = g1_2.k
            // A tooltip still pending for this view is cancelled before it is replaced or removed.
            if (pending != null && pending.a == view) g1_2.b(null)
            // TextUtils.isEmpty treats null as empty, so null text also removes the tooltip and
            // turns off long-click.
            if (TextUtils.isEmpty(sequence)) {
                val active = g1_2.l
                if (active != null && active.a == view) active.a()
                view.setOnLongClickListener(null)
                view.isLongClickable = false
                view.setOnHoverListener(null)
                return
            }
            g1_2(view, sequence)
        }
*/

/* Library-only code with no caller in the app (types it needs are not in the build):
        @JvmStatic
        fun toImmutableList(list: ArrayList<*>): List<Any?> {
            val size = list.size
            // An empty input returns a shared empty list and never allocates.
            if (size == 0) return v_2.a
            // The copy is made before wrapping, so later changes to the input list do not show
            // through.
            if (size != 1) return Collections.unmodifiableList(ArrayList<Any?>(list))
            val single = m_2.m0(list)
            return Collections.singletonList(single)
        }
*/

/* Library-only code with no caller in the app (types it needs are not in the build):
        @JvmStatic
        fun toImmutableMap(map: Map<*, *>): Map<Any?, Any?> {
            val size = map.size
            if (size == 0) return w_2.a
            // Copying into a LinkedHashMap keeps the input's iteration order.
            if (size != 1) return Collections.unmodifiableMap(LinkedHashMap<Any?, Any?>(map))
            val entry = m_2.l0(map.entries) as Map.Entry<*, *>
            return Collections.singletonMap(entry.key, entry.value)
        }
*/

        @JvmStatic
        fun checkedClamp(value: Int, min: Int): Int {
            // The upper bound is fixed at 1073741823 (2^30 - 1); a min above it throws
            // IllegalArgumentException instead of returning an inverted range.
            if (min > 1073741823) {
                val s =
                    formatMessage(
                        "min (%s) must be less than or equal to max (%s)",
                        min,
                        1073741823
                    )
                throw IllegalArgumentException(s)
            }
            // For example, checkedClamp(5, 10) returns 10, and checkedClamp(2000000000, 0) returns
            // 1073741823.
            return Math.min(Math.max(value, min), 1073741823)
        }

        @JvmStatic
        fun lerpFloat(start: Float, end: Float, fraction: Float): Float {
            // fraction 0 gives start and 1 gives end; the fraction is not clamped, so values
            // outside 0..1 extrapolate. For example, lerpFloat(10f, 20f, 0.25f) = 12.5f.
            return fraction * end + (1.0f - fraction) * start
        }

        @JvmStatic
        fun intsEqualFirst(left: Int, right: Int): Boolean {
            return left == right
        }

        @JvmStatic
        fun intsEqualSecond(left: Int, right: Int): Boolean {
            return left == right
        }

        @JvmStatic
        fun intsEqualThird(left: Int, right: Int): Boolean {
            return left == right
        }

        // Reads the five bits at the given shift
        @JvmStatic
        fun extractBits(value: Int, shift: Int): Int {
            // For example, extractBits(0b1010100000, 5) returns 0b10101 = 21; higher bits are
            // dropped by the mask.
            return value shr shift and 31
        }

        @JvmStatic
        fun createViewModel(modelClass: Class<*>): ViewModel {
            try {
                // The class must have a no-argument constructor that is accessible here;
                // reflective failures are wrapped in RuntimeException naming the class.
                return modelClass.getDeclaredConstructor()
                    .newInstance() as ViewModel
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e2: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e2)
            } catch (e3: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e3)
            }
        }

/* Library-only code with no caller in the app (types it needs are not in the build):
        @JvmStatic
        fun enumEntriesOf(
            entries: Array<out Enum<*>>
        ): c9.b_2 {
            return c9.b_2(entries)
        }
*/

        // Replaces each %s in order; arguments are stringified in place, extra ones are appended in brackets
        @JvmStatic
        fun formatMessage(s: String, vararg os: Any?): String {
            @Suppress("UNCHECKED_CAST")
            val values = os as Array<Any?>
            // Nulls become the text "null"; every argument is turned into a string before any
            // placeholder is filled.
            for (index in values.indices) {
                val obj = values[index]
                when {
                    obj == null ->
                        values[index] = "null"
                    else -> try {
                        values[index] = obj.toString()
                    } catch (e: Exception) {
                        val name = obj.javaClass.name
                        val identityHashCode = Integer.toHexString(System.identityHashCode(obj))
                        val objectName = "$name@$identityHashCode"
                        val logger = Logger.getLogger("com.google.common.base.Strings")
                        val level = Level.WARNING
                        logger.log(
                            level,
                            "Exception during lenientFormat for $objectName",
                            e
                        )
                        val exceptionName = e.javaClass.name
                        values[index] = "<$objectName threw $exceptionName>"
                    }
                }
            }

            // The capacity is only a guess of 16 characters per argument; the builder still grows
            // if values are longer.
            val sb = StringBuilder(values.size * 16 + s.length)
            var templateStart = 0
            var argIndex = 0
            while (argIndex < values.size) {
                // Filling stops when either the arguments or the placeholders run out, so
                // formatMessage("a %s b %s", 1) leaves the second %s as literal text.
                val placeholderStart = s.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                sb.append(s, templateStart, placeholderStart)
                sb.append(values[argIndex])
                templateStart = placeholderStart + 2
                argIndex++
            }
            sb.append(s, templateStart, s.length)
            // Arguments beyond the last placeholder are not dropped: formatMessage("x %s", 1, 2,
            // 3) gives "x 1 [2, 3]".
            if (argIndex < values.size) {
                sb.append(" [")
                sb.append(values[argIndex])
                argIndex++
                while (argIndex < values.size) {
                    sb.append(", ")
                    sb.append(values[argIndex])
                    argIndex++
                }
                sb.append(']')
            }
            return sb.toString()
        }

/* Library-only code with no caller in the app (types it needs are not in the build):
        @JvmStatic
        fun registerDestinations(
            builder: h2.B_2,
            engine: a8.d_2,
            navGraph: Z4.a_2,
            navController: D_2,
            dependenciesContainerBuilder: f_2,
            manualCalls: c8.a_2
        ) {
            for (destination in navGraph.c.values) {
                val style = destination.c()
                if (style != h8.b_2.c) {
                    if (style != h8.b_2.b) {
                        // Any style that is neither of the two plain styles nor an a5.c_2 is
                        // rejected here.
                        when (style !is a5.c_2) {
                            true -> {
                                if (style == h8.b_2.a) throw ClassCastException()
                                throw IllegalStateException("Unknown DestinationStyle $style. If you're trying to use a destination with BottomSheet style, use rememberAnimatedNavHostEngine and pass that engine to DestinationsNavHost!")
                            }

                            else -> Unit
                        }
                        val s = destination.a()
                        val list = destination.b()
                        // Animated destinations get four transitions, built from indexes 0 to 3 of
                        // the same style.
                        val firstTransition = h8.d_2(style, 0)
                        val secondTransition = h8.d_2(style, 1)
                        val thirdTransition = h8.d_2(style, 2)
                        val fourthTransition = h8.d_2(style, 3)
                        val animatedContent = h8.f_2(manualCalls, destination, navController, dependenciesContainerBuilder)
                        com.facebook.appevents.m_2.l(
                            builder,
                            s,
                            list,
                            v_2.a,
                            firstTransition,
                            secondTransition,
                            thirdTransition,
                            fourthTransition,
                            null,
                            b0.a_2(653356208, animatedContent, true)
                        )
                    } else {
                        val baseRoute = destination.f()
                        if (manualCalls.a[baseRoute] != null) throw ClassCastException()
                        val s2 = destination.a()
                        val list3 = destination.b()
                        val content = h8.e_2(destination, navController, dependenciesContainerBuilder)
                        com.facebook.appevents.m_2.l(
                            builder,
                            s2,
                            list3,
                            v_2.a,
                            null,
                            null,
                            null,
                            null,
                            null,
                            b0.a_2(248047208, content, true)
                        )
                    }
                } else {
                    val baseRoute = destination.f()
                    if (manualCalls.a[baseRoute] != null) throw ClassCastException()
                    val s2 = destination.a()
                    val list = destination.b()
                    val content = h8.e_2(destination, navController, dependenciesContainerBuilder)
                    com.facebook.appevents.m_2.l(
                        builder,
                        s2,
                        list,
                        v_2.a,
                        null,
                        null,
                        null,
                        null,
                        null,
                        b0.a_2(248047208, content, true)
                    )
                }
            }

            // Each nested graph is built recursively into its own builder and then added to the
            // parent as a single destination.
            for (nestedGraph in navGraph.b) {
                if (engine.c[nestedGraph] != null) throw ClassCastException()
                val nestedBuilder = h2.B_2(builder.f, "launch_screen", "root")
                registerDestinations(nestedBuilder, engine, nestedGraph, navController, dependenciesContainerBuilder, manualCalls)
                val nestedDestination = nestedBuilder.g()
                if (nestedDestination is j2.f_2) {
                    nestedDestination.q = null
                    nestedDestination.r = null
                    nestedDestination.s = null
                    nestedDestination.t = null
                    nestedDestination.u = null
                }
                builder.h.add(nestedDestination)
            }
        }
*/
    }
}
