package app.ixvetix.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.SystemBarStyle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.core.os.BundleCompat
import androidx.webkit.WebViewFeature
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
/* Imports of the library-only code commented out below:
import binding.BindingAdapters
import builders.Node
*/
import app.catalog.PictureCatalog
import com.dradenex.ixvetix.model.Group
import com.dradenex.ixvetix.model.Picture
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.dispatch.TaggedDelegate
import app.dispatch.TaggedDelegate2
import java.io.File
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.math.sqrt
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.capturedKClass
/* Imports of the library-only code commented out below:
import mapping.JavaToKotlinMapper
import mapping.KotlinClass
*/
import app.db.migration.AppAccess
/*
import app.db.migration.DelegateHolder
*/
import okhttp3.internal.and
/* Imports of the library-only code commented out below:
import result.TypedParcelable
import serial.PlatformTypes
import store.StoreKey
import store.ValueStore
import types.TypeContext
*/
import work.ContextHolder

/**
 * Abstract base whose instance members are hooks for subclasses: four abstract reflection queries
 * on a Class, an optional configureWindow and an abstract applyEdgeToEdge. None of the companion
 * helpers below call these hooks.
 */
public abstract class StitchUtils {
  /**
   * The nullable return type lets an implementation report that no constructor matched, so callers
   * must handle null; findMethod below has the same contract and takes the Field the method is
   * looked up for.
   */
  abstract fun findConstructor(clazz: Class<*>): Constructor<*>?

  abstract fun findMethod(clazz: Class<*>, field: Field): Method?

  abstract fun getFieldNames(clazz: Class<*>): Array<String>

  /**
   * isSupportedClass, getFieldNames and the two finders are all abstract, so a concrete subclass
   * must supply every one of them.
   */
  abstract fun isSupportedClass(clazz: Class<*>): Boolean

  /**
   * The body is empty, so the base class leaves the Window unchanged and a subclass overrides this
   * only when it needs extra setup; unlike applyEdgeToEdge it is not abstract.
   */
  open fun configureWindow(window: Window) {
  }

  /**
   * Abstract, so every concrete subclass must implement it; it receives the style for each system
   * bar along with the target Window and View, plus two separate dark-bar flags named for legacy
   * handling.
   */
  abstract fun applyEdgeToEdge(
    statusBar: SystemBarStyle,
    navigationBar: SystemBarStyle,
    window: Window,
    view: View,
    darkStatusBarLegacy: Boolean,
    darkNavigationBarLegacy: Boolean,
  )

  public companion object {
    @Volatile
    @JvmField
    public var instance: TaggedDelegate? = null

    // Written only inside getInstance's synchronized block; @Volatile makes the finished
    // TaggedDelegate2 visible to threads that read the field without taking the lock.
    @Volatile
    @JvmField
    public var instanceCache: TaggedDelegate2? = null

    // Starts true and is only ever set to false, by suppressLayout after a NoSuchMethodError; once
    // false, suppressLayout skips the call on SDK levels below 29 for the rest of the process.
    @JvmField
    public var legacyCallEnabled: Boolean = true

    // A null argument hashes as 0, and scrambleHash maps 0 to 0, so null and any object whose
    // hashCode is 0 give the same result.
    @JvmStatic
    public fun hashOf(data: Any?): Int = scrambleHash(data?.hashCode() ?: 0)

    // Murmur3 style bit mixing of a hash code.
    @JvmStatic
    public fun scrambleHash(value: Int): Int {
      // Int multiplication wraps on overflow instead of throwing, so the mix accepts every input
      // and keeps only the low 32 bits of the product.
      val a = value * -862048943
      // A rotation, unlike a shift, keeps all 32 bits: the top 15 bits move to the bottom, so high
      // input bits still affect the low bits of the final product.
      val b = a.rotateLeft(15)
      // The two multipliers and the rotate amount together fix the mapping; changing any of them
      // changes every result this function returns.
      return b * 461845907
    }

/* Library-only code with no caller in the app (types it needs are not in the build):
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    @JvmStatic
    public fun showTitleBar(
      title: String,
      navigation: DelegateHolder,
      modifier: Modifier = Modifier,
      navigationIcon: @Composable () -> Unit = { BackButton(navigation) },
      content: @Composable () -> Unit,
    ) {
      // The Scaffold padding is applied to the inner Box so the content starts below the top bar;
      // modifier also goes to the Box, not to the Scaffold.
      Scaffold(
        topBar = { TopAppBar(title = { Text(title) }, navigationIcon = navigationIcon) },
      ) { padding ->
        Box(modifier.padding(padding)) {
          content()
        }
      }
    }
*/

    @JvmStatic
    public fun insertPair(
      data: Array<Any?>,
      index: Int,
      key: Any?,
      value: Any?,
    ): Array<Any?> {
      // The input array is never modified; the result is a new array two slots longer. index must
      // lie in 0..data.size, otherwise copyInto throws IndexOutOfBoundsException. Example: data
      // [a, b] with index 2 gives [a, b, key, value], and with index 0 gives [key, value, a, b].
      val result = arrayOfNulls<Any>(data.size + 2)
      // The head, entries 0 until index, keeps its positions in the new array.
      data.copyInto(result, 0, 0, index)
      // The tail moves two places right, leaving slots index and index + 1 free for the pair; both
      // copies read only from data and write to separate ranges, so their order does not matter.
      data.copyInto(result, index + 2, index, data.size)
      result[index] = key
      result[index + 1] = value
      return result
    }

    @JvmStatic
    public fun removePair(
      index: Int,
      data: Array<Any?>,
    ): Array<Any?> {
      // Drops the two entries at index and index + 1 into a new, shorter array and leaves data
      // untouched; index must be within 0..data.size - 2, and data shorter than 2 makes
      // arrayOfNulls fail on a negative size. Example: [k1, v1, k2, v2] with index 2 gives [k1,
      // v1].
      val result = arrayOfNulls<Any>(data.size - 2)
      data.copyInto(result, 0, 0, index)
      // Everything after the removed pair shifts two places left to close the gap.
      data.copyInto(result, index, index + 2, data.size)
      return result
    }

    @JvmStatic
    public fun removeAt(
      index: Int,
      data: Array<Any?>,
    ): Array<Any?> {
      // Single-entry version of removePair: [a, b, c] with index 1 gives [a, c], and an empty data
      // array fails on the negative size.
      val result = arrayOfNulls<Any>(data.size - 1)
      data.copyInto(result, 0, 0, index)
      data.copyInto(result, index, index + 1, data.size)
      return result
    }

    @JvmStatic
    public fun clearSlot(
      position: Int,
      state: Array<Any?>,
    ) {
      // Positions at or past the end are ignored instead of throwing, but a negative position
      // passes this check and indexing then throws ArrayIndexOutOfBoundsException. Unlike the
      // helpers above, this one changes the array in place.
      if (position < state.size) {
        state[position] = null
      }
    }

    // Least squares fit of a polynomial of degree at most 2 through the samples (QR decomposition).
    @JvmStatic
    public fun fitPolynomial(
      xValues: FloatArray,
      yValues: FloatArray,
      degree: Int,
      result: FloatArray,
    ) {
      // Here degree is the number of samples read from xValues and yValues, not the polynomial
      // degree. Only zero is rejected with this message; a negative count makes the array
      // allocation below throw instead.
      if (degree == 0) {
        throw IllegalArgumentException("At least one point must be provided")
      }

      // predictorSize is the highest power fitted: at most 2, and at most degree - 1 so there are
      // never more unknowns than samples. One sample fits a constant, two fit a line, three or
      // more fit a quadratic; result needs at least predictorSize + 1 entries, and entries above
      // that are not written.
      var predictorSize = 2
      if (predictorSize >= degree) {
        predictorSize = degree - 1
      }
      // x[j][i] holds xValues[i] to the power j, built by multiplying the previous power, so x[0]
      // is all ones and the fit always includes a constant term.
      val x = Array(predictorSize + 1) { FloatArray(degree) }
      for (i in 0 until degree) {
        x[0][i] = 1.0f
        for (j in 1..predictorSize) {
          x[j][i] = x[j - 1][i] * xValues[i]
        }
      }
      // q receives the orthonormal columns and r the upper triangular factor, stored so that
      // r[j][k] is row j, column k of R.
      val q = Array(predictorSize + 1) { FloatArray(degree) }
      val r = Array(predictorSize + 1) { FloatArray(predictorSize + 1) }
      // Gram–Schmidt in its modified form: each power column is copied into q[j], and each
      // projection is taken from the partly reduced vector before it is subtracted, which leaves
      // q[j] orthogonal to every earlier column before it is scaled to unit length.
      for (j in 0..predictorSize) {
        val a = q[j]
        x[j].copyInto(a)
        for (k in 0 until j) {
          val b = q[k]
          val projection = dotProduct(a, b)
          // Subtracting the projection removes q[k]'s direction from a; q[k] is already unit
          // length, so no division by its norm is needed.
          for (i in 0 until degree) {
            a[i] = a[i] - projection * b[i]
          }
        }
        var norm = sqrt(dotProduct(a, a))
        // When the samples leave a column almost dependent on the earlier ones, for example
        // repeated x values, the norm is held at 1e-6 so the scale below never divides by zero.
        if (norm < 1e-6f) {
          norm = 1e-6f
        }
        // Scaling makes q[j] unit length, which lets the projections in later iterations and in
        // the back substitution be plain dot products.
        val scale = 1.0f / norm
        for (i in 0 until degree) {
          a[i] *= scale
        }
        // Entries left of the diagonal are zero; the rest are the projections of each power column
        // onto q[j], which are the coefficients of R.
        val rCol = r[j]
        for (k in 0..predictorSize) {
          rCol[k] = if (k < j) 0.0f else dotProduct(a, x[k])
        }
      }
      // Back substitution from the highest power down: each coefficient is q[j]·y minus the
      // already known higher coefficients times R, divided by the diagonal. Example: points (0, 1)
      // and (1, 3) give predictorSize 1, q0 = [1, 1]/√2, r[0] = [√2, 1/√2], q1 = [-1, 1]/√2, r[1]
      // = [0, 1/√2]; then result[1] = √2 / (1/√2) = 2 and result[0] = (2√2 - 2/√2) / √2 = 1, so y
      // = 1 + 2x.
      for (j in predictorSize downTo 0) {
        // dotProduct walks q[j].size entries, so only the first degree entries of yValues are
        // read.
        var value = dotProduct(q[j], yValues)
        val rCol = r[j]
        for (k in predictorSize downTo j + 1) {
          value -= rCol[k] * result[k]
        }
        // result[j] is the coefficient of x to the power j, so result[0] is the constant term.
        result[j] = value / rCol[j]
      }
    }

    // Extracts the 5-bit field that starts at bit offset, a value in 0..31; shr is arithmetic, but
    // the mask removes any copied sign bits. Example: bits 96 (binary 1100000) with offset 5 gives
    // 3.
    @JvmStatic
    public fun shiftAndMask(
      bits: Int,
      offset: Int,
    ): Int = (bits shr offset) and 31

    @JvmStatic
    public fun dotProduct(
      a: FloatArray,
      b: FloatArray,
    ): Float {
      // The length comes from a alone, so b must be at least as long or indexing throws; extra
      // entries in b are ignored.
      val n = a.size
      var sum = 0f
      for (i in 0 until n) {
        sum += a[i] * b[i]
      }
      return sum
    }

    // fraction is not clamped: 0 gives start, 1 gives stop, and values outside 0..1 extrapolate.
    // Example: start 0, stop 8, fraction 0.25 gives 2.
    @JvmStatic
    public fun lerp(
      start: Float,
      stop: Float,
      fraction: Float,
    ): Float = fraction * stop + (1 - fraction) * start

    // The returned list is read-only and may hold a single null.
    @JvmStatic
    public fun singletonListOf(item: Any?): List<Any?> = listOf(item)

    // Lays out plain text in a single call, with no span styles and no placeholders; constraints
    // bound the layout, and ellipsis = false means text cut off by maxLines ends without an
    // ellipsis.
    @JvmStatic
    public fun createNode(
      text: String,
      style: TextStyle,
      constraints: Constraints,
      density: Density,
      fontFamilyResolver: FontFamily.Resolver,
      maxLines: Int,
    ): Paragraph =
      Paragraph(
        text = text,
        style = style,
        constraints = constraints,
        density = density,
        fontFamilyResolver = fontFamilyResolver,
        spanStyles = emptyList(),
        placeholders = emptyList(),
        maxLines = maxLines,
        ellipsis = false,
      )

    // Lazily builds one TaggedDelegate2 per process with double-checked locking: the unlocked read
    // serves the common case, and the second read inside the lock stops two threads that both saw
    // null from each building one.
    @JvmStatic
    public fun getInstance(context: Context): TaggedDelegate2 {
      // Only the application context is passed on, so the cached object does not hold on to the
      // caller's context, such as an Activity.
      val applicationContext = context.applicationContext
      var current = instanceCache
      if (current == null) {
        // The lock is the TaggedDelegate2 class object, which any other code that synchronizes on
        // that class also shares.
        synchronized(TaggedDelegate2::class.java) {
          current = instanceCache
          if (current == null) {
            current = TaggedDelegate2(ContextHolder(applicationContext), 0)
            instanceCache = current
          }
        }
      }
      // Whichever branch ran, current holds a non-null value here, which the !! relies on.
      return current!!
    }

    @JvmStatic
    public fun loadCatalog() {
      // The TypeToken subclass keeps the generic List<Group> type at runtime, which Gson needs to
      // build Group elements. A parse error throws out of fromJson before either loop runs, so
      // nothing is added to the catalog.
      val groups: List<Group> =
        Gson().fromJson(
          """
						[
						{"id":53,"cid":9,"size":8,"price":1600,"name":"Building","nameZhCn":"建筑物","nameZhTw":"建築物","cover":"gs://knits/building2/p001.jpg","orderNo":978},
						{"id":54,"cid":9,"size":10,"price":2000,"name":"Fox","nameZhCn":"狐狸","nameZhTw":"狐狸","cover":"gs://knits/fox/p001.jpg","orderNo":978},
						{"id":55,"cid":8,"size":8,"price":1600,"name":"Ice cream","nameZhCn":"冰淇淋","nameZhTw":"霜淇淋","cover":"gs://knits/icecream2/p001.jpg","orderNo":978},
						{"id":56,"cid":8,"size":9,"price":1800,"name":"Kitchen","nameZhCn":"厨房","nameZhTw":"廚房","cover":"gs://knits/kitchen/p001.jpg","orderNo":978},
						{"id":57,"cid":9,"size":9,"price":1800,"name":"Pumpkin","nameZhCn":"南瓜","nameZhTw":"南瓜","cover":"gs://knits/pumpkin/p001.jpg","orderNo":978},
						{"id":58,"cid":8,"size":11,"price":2200,"name":"Underwater","nameZhCn":"水底世界","nameZhTw":"水底世界","cover":"gs://knits/underwater/p001.jpg","orderNo":978},
						{"id":59,"cid":8,"size":8,"price":1600,"name":"Women","nameZhCn":"女士","nameZhTw":"女士","cover":"gs://knits/women/p001.jpg","orderNo":978},
						{"id":61,"cid":9,"size":10,"price":2000,"name":"Cat","nameZhCn":"猫咪","nameZhTw":"貓咪","cover":"gs://knits/cat/p005.jpg","orderNo":978},
						{"id":62,"cid":9,"size":13,"price":2600,"name":"Dog","nameZhCn":"狗狗","nameZhTw":"狗狗","cover":"gs://knits/dog/p010.jpg","orderNo":978},
						{"id":63,"cid":8,"size":8,"price":1600,"name":"Fantasy","nameZhCn":"奇幻","nameZhTw":"奇幻","cover":"gs://knits/fantasy/p003.jpg","orderNo":978},
						{"id":64,"cid":8,"size":8,"price":1600,"name":"Space","nameZhCn":"太空","nameZhTw":"太空","cover":"gs://knits/space/p002.jpg","orderNo":978},
						{"id":65,"cid":9,"size":8,"price":1600,"name":"Candy","nameZhCn":"糖果","nameZhTw":"糖果","cover":"gs://knits/candy/p001.jpg","orderNo":978},
						{"id":66,"cid":9,"size":8,"price":1600,"name":"Valentine's Day","nameZhCn":"情人节","nameZhTw":"情人節","cover":"gs://knits/valentineday/p002.jpg","orderNo":978},
						{"id":67,"cid":9,"size":12,"price":2400,"name":"Halloween","nameZhCn":"万圣节","nameZhTw":"萬聖節","cover":"gs://knits/halloween/p002.jpg","orderNo":978},
						{"id":68,"cid":4,"size":8,"price":1600,"name":"Butterfly","nameZhCn":"蝴蝶","nameZhTw":"蝴蝶","cover":"gs://knits/butterfly/p001.jpg","orderNo":978},
						{"id":69,"cid":9,"size":10,"price":2000,"name":"Fantastic","nameZhCn":"奇幻","nameZhTw":"奇幻","cover":"gs://knits/fantastic/p009.jpg","orderNo":978},
						{"id":71,"cid":9,"size":8,"price":1600,"name":"Underwater","nameZhCn":"水底世界","nameZhTw":"水底世界","cover":"gs://knits/underwater2/p001.jpg","orderNo":978},
						{"id":72,"cid":9,"size":8,"price":1600,"name":"Flower Pattern","nameZhCn":"花朵图案","nameZhTw":"花朵圖案","cover":"gs://knits/flower_pattern/p008.jpg","orderNo":978},
						{"id":73,"cid":9,"size":11,"price":2200,"name":"Rose","nameZhCn":"玫瑰花","nameZhTw":"玫瑰花","cover":"gs://knits/rose/p008.jpg","orderNo":978},
						{"id":74,"cid":9,"size":10,"price":2000,"name":"Landscape","nameZhCn":"自然风景","nameZhTw":"自然風景","cover":"gs://knits/landscape/p003.jpg","orderNo":978},
						{"id":75,"cid":9,"size":10,"price":2000,"name":"AnimeⅠ","nameZhCn":"动漫Ⅰ","nameZhTw":"卡通Ⅰ","cover":"gs://knits/anime1/p003.png","orderNo":978},
						{"id":76,"cid":9,"size":10,"price":2000,"name":"AnimeⅡ","nameZhCn":"动漫Ⅱ","nameZhTw":"卡通Ⅱ","cover":"gs://knits/anime2/p003.png","orderNo":978},
						{"id":77,"cid":9,"size":13,"price":2600,"name":"Carnival","nameZhCn":"狂欢节","nameZhTw":"狂歡節","cover":"gs://knits/carnival/p001.png","orderNo":978},
						{"id":78,"cid":9,"size":10,"price":2000,"name":"Water ColorⅠ","nameZhCn":"水彩Ⅰ","nameZhTw":"水彩Ⅰ","cover":"gs://knits/water_color1/p003.png","orderNo":978},
						{"id":79,"cid":9,"size":8,"price":1600,"name":"Water ColorⅡ","nameZhCn":"水彩Ⅱ","nameZhTw":"水彩Ⅱ","cover":"gs://knits/water_color2/p005.png","orderNo":978}
						]
					""",
          object : TypeToken<List<Group>>() {}.type,
        )
      // These groups are built in code; their covers use either a two-digit or a three-digit
      // picture number, which sets the padding in the second loop below.
      val groups2 =
        listOf(
          Group(id = 101, cid = 8, cover = "gs://pics/animal/p03.jpg", price = 2400, size = 12, name = "Animal"),
          Group(id = 102, cid = 8, cover = "gs://pics/bird/p03.jpg", price = 1600, size = 8, name = "Bird"),
          Group(id = 103, cid = 8, cover = "gs://pics/cat/p01.jpg", price = 1600, size = 8, name = "Cat"),
          Group(id = 104, cid = 8, cover = "gs://pics/chinese_style/p01.jpg", price = 2000, size = 10, name = "Chinese Style"),
          Group(id = 105, cid = 8, cover = "gs://pics/colorful/p01.jpg", price = 1600, size = 8, name = "Colorful"),
          Group(id = 106, cid = 8, cover = "gs://pics/flower/p01.jpg", price = 2000, size = 10, name = "Flower"),
          Group(id = 107, cid = 8, cover = "gs://pics/girl/p01.jpg", price = 2400, size = 12, name = "Girl"),
          Group(id = 108, cid = 8, cover = "gs://pics/ocean/p01.jpg", price = 2000, size = 10, name = "Ocean"),
          Group(id = 109, cid = 8, cover = "gs://pics/painting/p01.jpg", price = 2000, size = 10, name = "Painting"),
          Group(id = 111, cid = 8, cover = "gs://pics/watercolor/p01.jpg", price = 1600, size = 8, name = "Watercolor"),
          Group(id = 112, cid = 8, cover = "https://cdn.catalog.example/animal/butterfly2/p002.webp", price = 4200, size = 21, name = "Butterfly"),
          Group(id = 113, cid = 8, cover = "https://cdn.catalog.example/people/fairy/p001.webp", price = 4000, size = 20, name = "Fairy"),
          Group(id = 114, cid = 8, cover = "https://cdn.catalog.example/flowers/flower05/p001.webp", price = 2800, size = 14, name = "Flower \u2164"),
          Group(id = 115, cid = 8, cover = "https://cdn.catalog.example/festival/christmas02/p002.webp", price = 4400, size = 22, name = "Christmas"),
          Group(id = 116, cid = 8, cover = "https://cdn.catalog.example/artist/mandala3/p009.webp", price = 3000, size = 15, name = "Mandala III"),
          Group(id = 117, cid = 8, cover = "https://cdn.catalog.example/artist/mandala4/p014.webp", price = 3000, size = 15, name = "Mandala IV"),
          Group(id = 118, cid = 8, cover = "https://cdn.catalog.example/artist/painting/p002.webp", price = 3000, size = 15, name = "Painting House"),
          Group(id = 119, cid = 8, cover = "https://cdn.catalog.example/animal/birds2/p002.webp", price = 4800, size = 24, name = "Birds"),
          Group(id = 121, cid = 8, cover = "https://cdn.catalog.example/artist/stained_glass_1/p001.webp", price = 3200, size = 16, name = "Stained Glass"),
          Group(id = 122, cid = 8, cover = "https://cdn.catalog.example/artist/stained_glass_3/p001.webp", price = 2800, size = 14, name = "Stained Glass"),
          Group(id = 123, cid = 8, cover = "https://cdn.catalog.example/landscape/castle/p001.webp", price = 3000, size = 15, name = "Dream Castle"),
          Group(id = 124, cid = 8, cover = "https://cdn.catalog.example/animal/unicorn1/p006.webp", price = 2600, size = 13, name = "Unicorn"),
          Group(id = 125, cid = 8, cover = "https://cdn.catalog.example/animal/dragon1/p007.webp", price = 1600, size = 8, name = "Dragon"),
        )
      // Both loops expand each group into size pictures and then register the group; they differ
      // only in how the picture number is padded.
      for (group in groups) {
        // pendingIds records every group already expanded, so a repeated call adds nothing twice,
        // and an id present in both lists is expanded only from the list handled first.
        if (group.id !in PictureCatalog.pendingIds) {
          val size = group.size
          // color is the cover path up to, not including, the last '/', and picContent is the text
          // after the last '.', the extension; for a/b/p001.jpg they are a/b and jpg. A null cover
          // throws NullPointerException at the !!.
          val color = group.cover!!.substringBeforeLast('/')
          val picContent = group.cover!!.substringAfterLast('.')
          for (index in 1..size) {
            // Picture ids are the group id times 1000 plus the 1-based index, so group 54 with
            // size 10 yields ids 54001..54010 and files p001.jpg through p010.jpg in the cover's
            // folder; the id ranges of two groups stay apart only while size is below 1000.
            val p =
              Picture(
                group.id * 1000 + index,
                "$color/p${index.toString().padStart(3, '0')}.$picContent",
                0,
                0,
                group.id,
                0,
              )
            // Pictures are appended after whatever PictureCatalog.pictures already holds, such as
            // the fixed list from registerPictures if that ran first.
            PictureCatalog.pictures.add(p)
          }
          // The group and its id are recorded only after all of its pictures have been added.
          PictureCatalog.groups.add(group)
          PictureCatalog.pendingIds.add(group.id)
        }
      }
      for (group in groups2) {
        if (group.id !in PictureCatalog.pendingIds) {
          val size = group.size
          val color = group.cover!!.substringBeforeLast('/')
          val picContent = group.cover!!.substringAfterLast('.')
          // File name of the cover without extension; its length sets the zero padding.
          val id = group.cover!!.substring(group.cover!!.lastIndexOf('/') + 1, group.cover!!.lastIndexOf('.'))
          // The width is the digit count of the cover's file name without its leading letter:
          // cover p03 gives width 2 and files p01..p12, cover p002 gives width 3 and files
          // p001..p021; an index with more digits than the width is left unpadded.
          for (index in 1..size) {
            val p =
              Picture(
                group.id * 1000 + index,
                "$color/p${index.toString().padStart(id.length - 1, '0')}.$picContent",
                0,
                0,
                group.id,
                0,
              )
            PictureCatalog.pictures.add(p)
          }
          PictureCatalog.groups.add(group)
          PictureCatalog.pendingIds.add(group.id)
        }
      }
    }

    // Asks the WebView installed on the device through androidx.webkit; name is expected to be one
    // of the WebViewFeature constants.
    @JvmStatic
    public fun hasFeature(name: String): Boolean = WebViewFeature.isFeatureSupported(name)

    @JvmStatic
    public fun registerPictures() {
      // Assigns a new list instead of adding to the old one, so every picture already in
      // PictureCatalog.pictures is dropped. Ids follow category times 1000 plus a sequence number,
      // and the pictures with category 0 use ids 1 to 21.
      PictureCatalog.pictures =
        arrayListOf(
          Picture(48001, "pics/cartoonanimal_01.jpg", categoryId = 48),
          Picture(48002, "pics/cartoonanimal_02.jpg", categoryId = 48),
          Picture(48003, "pics/cartoonanimal_03.jpg", categoryId = 48),
          Picture(48004, "pics/cartoonanimal_04.jpg", categoryId = 48),
          Picture(48005, "pics/cartoonanimal_05.jpg", categoryId = 48),
          Picture(48006, "pics/cartoonanimal_06.jpg", categoryId = 48),
          Picture(48007, "pics/cartoonanimal_07.jpg", categoryId = 48),
          Picture(48008, "pics/cartoonanimal_08.jpg", categoryId = 48),
          Picture(48009, "pics/cartoonanimal_09.jpg", categoryId = 48),
          Picture(48010, "pics/cartoonanimal_10.jpg", categoryId = 48),
          Picture(47001, "pics/flower2_01.jpg", categoryId = 47),
          Picture(47002, "pics/flower2_02.jpg", categoryId = 47),
          Picture(47003, "pics/flower2_03.jpg", categoryId = 47),
          Picture(47004, "pics/flower2_04.jpg", categoryId = 47),
          Picture(47005, "pics/flower2_05.jpg", categoryId = 47),
          Picture(47006, "pics/flower2_06.jpg", categoryId = 47),
          Picture(47007, "pics/flower2_07.jpg", categoryId = 47),
          Picture(47008, "pics/flower2_08.jpg", categoryId = 47),
          Picture(46001, "pics/orchid_01.jpg", categoryId = 46),
          Picture(46002, "pics/orchid_02.jpg", categoryId = 46),
          Picture(46003, "pics/orchid_03.jpg", categoryId = 46),
          Picture(46004, "pics/orchid_04.jpg", categoryId = 46),
          Picture(46005, "pics/orchid_05.jpg", categoryId = 46),
          Picture(46006, "pics/orchid_06.jpg", categoryId = 46),
          Picture(46007, "pics/orchid_07.jpg", categoryId = 46),
          Picture(46008, "pics/orchid_08.jpg", categoryId = 46),
          Picture(46009, "pics/orchid_09.jpg", categoryId = 46),
          Picture(1001, "pics/beast01.jpg", categoryId = 1),
          Picture(1002, "pics/beast02.jpg", categoryId = 1),
          Picture(1003, "pics/beast03.jpg", categoryId = 1),
          Picture(1004, "pics/beast04.jpg", categoryId = 1),
          Picture(1005, "pics/beast05.jpg", categoryId = 1),
          Picture(1006, "pics/beast06.jpg", categoryId = 1),
          Picture(1007, "pics/beast07.jpg", categoryId = 1),
          Picture(1008, "pics/beast08.jpg", categoryId = 1),
          Picture(2001, "pics/cat01.jpg", categoryId = 2),
          Picture(2002, "pics/cat02.jpg", categoryId = 2),
          Picture(2003, "pics/cat03.jpg", categoryId = 2),
          Picture(2004, "pics/cat04.jpg", categoryId = 2),
          Picture(2005, "pics/cat05.jpg", categoryId = 2),
          Picture(2006, "pics/cat06.jpg", categoryId = 2),
          Picture(2007, "pics/cat07.jpg", categoryId = 2),
          Picture(2008, "pics/cat08.jpg", categoryId = 2),
          Picture(3001, "pics/dog01.jpg", categoryId = 3),
          Picture(3002, "pics/dog02.jpg", categoryId = 3),
          Picture(3003, "pics/dog03.jpg", categoryId = 3),
          Picture(3004, "pics/dog04.jpg", categoryId = 3),
          Picture(3005, "pics/dog05.jpg", categoryId = 3),
          Picture(3006, "pics/dog06.jpg", categoryId = 3),
          Picture(3007, "pics/dog07.jpg", categoryId = 3),
          Picture(3008, "pics/dog08.jpg", categoryId = 3),
          Picture(4001, "pics/bird01.jpg", categoryId = 4),
          Picture(4002, "pics/bird02.jpg", categoryId = 4),
          Picture(4003, "pics/bird03.jpg", categoryId = 4),
          Picture(4004, "pics/bird04.jpg", categoryId = 4),
          Picture(4005, "pics/bird05.jpg", categoryId = 4),
          Picture(4006, "pics/bird06.jpg", categoryId = 4),
          Picture(4007, "pics/bird07.jpg", categoryId = 4),
          Picture(4008, "pics/bird08.jpg", categoryId = 4),
          Picture(5001, "pics/dolphin01.jpg", categoryId = 5),
          Picture(5002, "pics/dolphin02.jpg", categoryId = 5),
          Picture(5003, "pics/dolphin03.jpg", categoryId = 5),
          Picture(5004, "pics/dolphin04.jpg", categoryId = 5),
          Picture(5005, "pics/dolphin05.jpg", categoryId = 5),
          Picture(5006, "pics/dolphin06.jpg", categoryId = 5),
          Picture(5007, "pics/dolphin07.jpg", categoryId = 5),
          Picture(5008, "pics/dolphin08.jpg", categoryId = 5),
          Picture(6001, "pics/fish01.jpg", categoryId = 6),
          Picture(6002, "pics/fish02.jpg", categoryId = 6),
          Picture(6003, "pics/fish03.jpg", categoryId = 6),
          Picture(6004, "pics/fish04.jpg", categoryId = 6),
          Picture(6005, "pics/fish05.jpg", categoryId = 6),
          Picture(6006, "pics/fish06.jpg", categoryId = 6),
          Picture(6007, "pics/fish07.jpg", categoryId = 6),
          Picture(6008, "pics/fish08.jpg", categoryId = 6),
          Picture(7001, "pics/jellyfish01.jpg", categoryId = 7),
          Picture(7002, "pics/jellyfish02.jpg", categoryId = 7),
          Picture(7003, "pics/jellyfish03.jpg", categoryId = 7),
          Picture(7004, "pics/jellyfish04.jpg", categoryId = 7),
          Picture(7005, "pics/jellyfish05.jpg", categoryId = 7),
          Picture(7006, "pics/jellyfish06.jpg", categoryId = 7),
          Picture(7007, "pics/jellyfish07.jpg", categoryId = 7),
          Picture(7008, "pics/jellyfish08.jpg", categoryId = 7),
          Picture(8001, "pics/sealife01.jpg", categoryId = 8),
          Picture(8002, "pics/sealife02.jpg", categoryId = 8),
          Picture(8003, "pics/sealife03.jpg", categoryId = 8),
          Picture(8004, "pics/sealife04.jpg", categoryId = 8),
          Picture(8005, "pics/sealife05.jpg", categoryId = 8),
          Picture(8006, "pics/sealife06.jpg", categoryId = 8),
          Picture(8007, "pics/sealife07.jpg", categoryId = 8),
          Picture(8008, "pics/sealife08.jpg", categoryId = 8),
          Picture(9001, "pics/flower01.jpg", categoryId = 9),
          Picture(9002, "pics/flower02.jpg", categoryId = 9),
          Picture(9003, "pics/flower03.jpg", categoryId = 9),
          Picture(9004, "pics/flower04.jpg", categoryId = 9),
          Picture(9005, "pics/flower05.jpg", categoryId = 9),
          Picture(9006, "pics/flower06.jpg", categoryId = 9),
          Picture(9007, "pics/flower07.jpg", categoryId = 9),
          Picture(9008, "pics/flower08.jpg", categoryId = 9),
          Picture(10001, "pics/rose01.jpg", categoryId = 10),
          Picture(10002, "pics/rose02.jpg", categoryId = 10),
          Picture(10003, "pics/rose03.jpg", categoryId = 10),
          Picture(10004, "pics/rose04.jpg", categoryId = 10),
          Picture(10005, "pics/rose05.jpg", categoryId = 10),
          Picture(10006, "pics/rose06.jpg", categoryId = 10),
          Picture(10007, "pics/rose07.jpg", categoryId = 10),
          Picture(10008, "pics/rose08.jpg", categoryId = 10),
          Picture(11001, "pics/sakura01.jpg", categoryId = 11),
          Picture(11002, "pics/sakura02.jpg", categoryId = 11),
          Picture(11003, "pics/sakura03.jpg", categoryId = 11),
          Picture(11004, "pics/sakura04.jpg", categoryId = 11),
          Picture(11005, "pics/sakura05.jpg", categoryId = 11),
          Picture(11006, "pics/sakura06.jpg", categoryId = 11),
          Picture(11007, "pics/sakura07.jpg", categoryId = 11),
          Picture(11008, "pics/sakura08.jpg", categoryId = 11),
          Picture(12001, "pics/tulips01.jpg", categoryId = 12),
          Picture(12002, "pics/tulips02.jpg", categoryId = 12),
          Picture(12003, "pics/tulips03.jpg", categoryId = 12),
          Picture(12004, "pics/tulips04.jpg", categoryId = 12),
          Picture(12005, "pics/tulips05.jpg", categoryId = 12),
          Picture(12006, "pics/tulips06.jpg", categoryId = 12),
          Picture(12007, "pics/tulips07.jpg", categoryId = 12),
          Picture(12008, "pics/tulips08.jpg", categoryId = 12),
          Picture(13001, "pics/bee01.jpg", categoryId = 13),
          Picture(13002, "pics/bee02.jpg", categoryId = 13),
          Picture(13003, "pics/bee03.jpg", categoryId = 13),
          Picture(13004, "pics/bee04.jpg", categoryId = 13),
          Picture(13005, "pics/bee05.jpg", categoryId = 13),
          Picture(13006, "pics/bee06.jpg", categoryId = 13),
          Picture(13007, "pics/bee07.jpg", categoryId = 13),
          Picture(13008, "pics/bee08.jpg", categoryId = 13),
          Picture(14001, "pics/butterfly01.jpg", categoryId = 14),
          Picture(14002, "pics/butterfly02.jpg", categoryId = 14),
          Picture(14003, "pics/butterfly03.jpg", categoryId = 14),
          Picture(14004, "pics/butterfly04.jpg", categoryId = 14),
          Picture(14005, "pics/butterfly05.jpg", categoryId = 14),
          Picture(14006, "pics/butterfly06.jpg", categoryId = 14),
          Picture(14007, "pics/butterfly07.jpg", categoryId = 14),
          Picture(14008, "pics/butterfly08.jpg", categoryId = 14),
          Picture(15001, "pics/dragonfly01.jpg", categoryId = 15),
          Picture(15002, "pics/dragonfly02.jpg", categoryId = 15),
          Picture(15003, "pics/dragonfly03.jpg", categoryId = 15),
          Picture(15004, "pics/dragonfly04.jpg", categoryId = 15),
          Picture(15005, "pics/dragonfly05.jpg", categoryId = 15),
          Picture(15006, "pics/dragonfly06.jpg", categoryId = 15),
          Picture(15007, "pics/dragonfly07.jpg", categoryId = 15),
          Picture(15008, "pics/dragonfly08.jpg", categoryId = 15),
          Picture(16001, "pics/insect01.jpg", categoryId = 16),
          Picture(16002, "pics/insect02.jpg", categoryId = 16),
          Picture(16003, "pics/insect03.jpg", categoryId = 16),
          Picture(16004, "pics/insect04.jpg", categoryId = 16),
          Picture(16005, "pics/insect05.jpg", categoryId = 16),
          Picture(16006, "pics/insect06.jpg", categoryId = 16),
          Picture(16007, "pics/insect07.jpg", categoryId = 16),
          Picture(16008, "pics/insect08.jpg", categoryId = 16),
          Picture(17001, "pics/chinese_painting01.jpg", categoryId = 17),
          Picture(17002, "pics/chinese_painting02.jpg", categoryId = 17),
          Picture(17003, "pics/chinese_painting03.jpg", categoryId = 17),
          Picture(17004, "pics/chinese_painting04.jpg", categoryId = 17),
          Picture(17005, "pics/chinese_painting05.jpg", categoryId = 17),
          Picture(17006, "pics/chinese_painting06.jpg", categoryId = 17),
          Picture(17007, "pics/chinese_painting07.jpg", categoryId = 17),
          Picture(17008, "pics/chinese_painting08.jpg", categoryId = 17),
          Picture(18001, "pics/music01.jpg", categoryId = 18),
          Picture(18002, "pics/music02.jpg", categoryId = 18),
          Picture(18003, "pics/music03.jpg", categoryId = 18),
          Picture(18004, "pics/music04.jpg", categoryId = 18),
          Picture(18005, "pics/music05.jpg", categoryId = 18),
          Picture(18006, "pics/music06.jpg", categoryId = 18),
          Picture(18007, "pics/music07.jpg", categoryId = 18),
          Picture(18008, "pics/music08.jpg", categoryId = 18),
          Picture(19001, "pics/oil_painting101.jpg", categoryId = 19),
          Picture(19002, "pics/oil_painting102.jpg", categoryId = 19),
          Picture(19003, "pics/oil_painting103.jpg", categoryId = 19),
          Picture(19004, "pics/oil_painting104.jpg", categoryId = 19),
          Picture(19005, "pics/oil_painting105.jpg", categoryId = 19),
          Picture(19006, "pics/oil_painting106.jpg", categoryId = 19),
          Picture(19007, "pics/oil_painting107.jpg", categoryId = 19),
          Picture(19008, "pics/oil_painting108.jpg", categoryId = 19),
          Picture(20001, "pics/oil_painting201.jpg", categoryId = 20),
          Picture(20002, "pics/oil_painting202.jpg", categoryId = 20),
          Picture(20003, "pics/oil_painting203.jpg", categoryId = 20),
          Picture(20004, "pics/oil_painting204.jpg", categoryId = 20),
          Picture(20005, "pics/oil_painting205.jpg", categoryId = 20),
          Picture(20006, "pics/oil_painting206.jpg", categoryId = 20),
          Picture(20007, "pics/oil_painting207.jpg", categoryId = 20),
          Picture(20008, "pics/oil_painting208.jpg", categoryId = 20),
          Picture(21001, "pics/deer01.jpg", categoryId = 21),
          Picture(21002, "pics/deer02.jpg", categoryId = 21),
          Picture(21003, "pics/deer03.jpg", categoryId = 21),
          Picture(21004, "pics/deer04.jpg", categoryId = 21),
          Picture(21005, "pics/deer05.jpg", categoryId = 21),
          Picture(21006, "pics/deer06.jpg", categoryId = 21),
          Picture(21007, "pics/deer07.jpg", categoryId = 21),
          Picture(21008, "pics/deer08.jpg", categoryId = 21),
          Picture(26001, "pics/coralreef01.jpg", categoryId = 26),
          Picture(26002, "pics/coralreef02.jpg", categoryId = 26),
          Picture(26003, "pics/coralreef03.jpg", categoryId = 26),
          Picture(26004, "pics/coralreef04.jpg", categoryId = 26),
          Picture(26005, "pics/coralreef05.jpg", categoryId = 26),
          Picture(26006, "pics/coralreef06.jpg", categoryId = 26),
          Picture(26007, "pics/coralreef07.jpg", categoryId = 26),
          Picture(26008, "pics/coralreef08.jpg", categoryId = 26),
          Picture(24001, "pics/waterlily01.jpg", categoryId = 24),
          Picture(24002, "pics/waterlily02.jpg", categoryId = 24),
          Picture(24003, "pics/waterlily03.jpg", categoryId = 24),
          Picture(24004, "pics/waterlily04.jpg", categoryId = 24),
          Picture(24005, "pics/waterlily05.jpg", categoryId = 24),
          Picture(24006, "pics/waterlily06.jpg", categoryId = 24),
          Picture(24007, "pics/waterlily07.jpg", categoryId = 24),
          Picture(24008, "pics/waterlily08.jpg", categoryId = 24),
          Picture(25001, "pics/carnation01.jpg", categoryId = 25),
          Picture(25002, "pics/carnation02.jpg", categoryId = 25),
          Picture(25003, "pics/carnation03.jpg", categoryId = 25),
          Picture(25004, "pics/carnation04.jpg", categoryId = 25),
          Picture(25005, "pics/carnation05.jpg", categoryId = 25),
          Picture(25006, "pics/carnation06.jpg", categoryId = 25),
          Picture(25007, "pics/carnation07.jpg", categoryId = 25),
          Picture(25008, "pics/carnation08.jpg", categoryId = 25),
          Picture(22001, "pics/famous01.jpg", categoryId = 22),
          Picture(22002, "pics/famous02.jpg", categoryId = 22),
          Picture(22003, "pics/famous03.jpg", categoryId = 22),
          Picture(22004, "pics/famous04.jpg", categoryId = 22),
          Picture(22005, "pics/famous05.jpg", categoryId = 22),
          Picture(22006, "pics/famous06.jpg", categoryId = 22),
          Picture(22007, "pics/famous07.jpg", categoryId = 22),
          Picture(22008, "pics/famous08.jpg", categoryId = 22),
          Picture(23001, "pics/abstract01.jpg", categoryId = 23),
          Picture(23002, "pics/abstract02.jpg", categoryId = 23),
          Picture(23003, "pics/abstract03.jpg", categoryId = 23),
          Picture(23004, "pics/abstract04.jpg", categoryId = 23),
          Picture(23005, "pics/abstract05.jpg", categoryId = 23),
          Picture(23006, "pics/abstract06.jpg", categoryId = 23),
          Picture(23007, "pics/abstract07.jpg", categoryId = 23),
          Picture(23008, "pics/abstract08.jpg", categoryId = 23),
          Picture(27001, "pics/grassland01.jpg", categoryId = 27),
          Picture(27002, "pics/grassland02.jpg", categoryId = 27),
          Picture(27003, "pics/grassland03.jpg", categoryId = 27),
          Picture(27004, "pics/grassland04.jpg", categoryId = 27),
          Picture(27005, "pics/grassland05.jpg", categoryId = 27),
          Picture(27006, "pics/grassland06.jpg", categoryId = 27),
          Picture(27007, "pics/grassland07.jpg", categoryId = 27),
          Picture(27008, "pics/grassland08.jpg", categoryId = 27),
          Picture(28001, "pics/beach01.jpg", categoryId = 28),
          Picture(28002, "pics/beach02.jpg", categoryId = 28),
          Picture(28003, "pics/beach03.jpg", categoryId = 28),
          Picture(28004, "pics/beach04.jpg", categoryId = 28),
          Picture(28005, "pics/beach05.jpg", categoryId = 28),
          Picture(28006, "pics/beach06.jpg", categoryId = 28),
          Picture(28007, "pics/beach07.jpg", categoryId = 28),
          Picture(28008, "pics/beach08.jpg", categoryId = 28),
          Picture(29001, "pics/autumn01.jpg", categoryId = 29),
          Picture(29002, "pics/autumn02.jpg", categoryId = 29),
          Picture(29003, "pics/autumn03.jpg", categoryId = 29),
          Picture(29004, "pics/autumn04.jpg", categoryId = 29),
          Picture(29005, "pics/autumn05.jpg", categoryId = 29),
          Picture(29006, "pics/autumn06.jpg", categoryId = 29),
          Picture(29007, "pics/autumn07.jpg", categoryId = 29),
          Picture(29008, "pics/autumn08.jpg", categoryId = 29),
          Picture(30001, "pics/sunrise01.jpg", categoryId = 30),
          Picture(30002, "pics/sunrise02.jpg", categoryId = 30),
          Picture(30003, "pics/sunrise03.jpg", categoryId = 30),
          Picture(30004, "pics/sunrise04.jpg", categoryId = 30),
          Picture(30005, "pics/sunrise05.jpg", categoryId = 30),
          Picture(30006, "pics/sunrise06.jpg", categoryId = 30),
          Picture(30007, "pics/sunrise07.jpg", categoryId = 30),
          Picture(30008, "pics/sunrise08.jpg", categoryId = 30),
          Picture(31001, "pics/landscape01.jpg", categoryId = 31),
          Picture(31002, "pics/landscape02.jpg", categoryId = 31),
          Picture(31003, "pics/landscape03.jpg", categoryId = 31),
          Picture(31004, "pics/landscape04.jpg", categoryId = 31),
          Picture(31005, "pics/landscape05.jpg", categoryId = 31),
          Picture(31006, "pics/landscape06.jpg", categoryId = 31),
          Picture(31007, "pics/landscape07.jpg", categoryId = 31),
          Picture(31008, "pics/landscape08.jpg", categoryId = 31),
          Picture(32001, "pics/snow01.jpg", categoryId = 32),
          Picture(32002, "pics/snow02.jpg", categoryId = 32),
          Picture(32003, "pics/snow03.jpg", categoryId = 32),
          Picture(32004, "pics/snow04.jpg", categoryId = 32),
          Picture(32005, "pics/snow05.jpg", categoryId = 32),
          Picture(32006, "pics/snow06.jpg", categoryId = 32),
          Picture(32007, "pics/snow07.jpg", categoryId = 32),
          Picture(32008, "pics/snow08.jpg", categoryId = 32),
          Picture(33001, "pics/tiger01.jpg", categoryId = 33),
          Picture(33002, "pics/tiger02.jpg", categoryId = 33),
          Picture(33003, "pics/tiger03.jpg", categoryId = 33),
          Picture(33004, "pics/tiger04.jpg", categoryId = 33),
          Picture(33005, "pics/tiger05.jpg", categoryId = 33),
          Picture(33006, "pics/tiger06.jpg", categoryId = 33),
          Picture(33007, "pics/tiger07.jpg", categoryId = 33),
          Picture(33008, "pics/tiger08.jpg", categoryId = 33),
          Picture(34001, "pics/peony01.jpg", categoryId = 34),
          Picture(34002, "pics/peony02.jpg", categoryId = 34),
          Picture(34003, "pics/peony03.jpg", categoryId = 34),
          Picture(34004, "pics/peony04.jpg", categoryId = 34),
          Picture(34005, "pics/peony05.jpg", categoryId = 34),
          Picture(34006, "pics/peony06.jpg", categoryId = 34),
          Picture(34007, "pics/peony07.jpg", categoryId = 34),
          Picture(34008, "pics/peony08.jpg", categoryId = 34),
          Picture(35001, "pics/butterfly201.jpg", categoryId = 35),
          Picture(35002, "pics/butterfly202.jpg", categoryId = 35),
          Picture(35003, "pics/butterfly203.jpg", categoryId = 35),
          Picture(35004, "pics/butterfly204.jpg", categoryId = 35),
          Picture(35005, "pics/butterfly205.jpg", categoryId = 35),
          Picture(35006, "pics/butterfly206.jpg", categoryId = 35),
          Picture(35007, "pics/butterfly207.jpg", categoryId = 35),
          Picture(35008, "pics/butterfly208.jpg", categoryId = 35),
          Picture(36001, "pics/birdeyeview01.jpg", categoryId = 36),
          Picture(36002, "pics/birdeyeview02.jpg", categoryId = 36),
          Picture(36003, "pics/birdeyeview03.jpg", categoryId = 36),
          Picture(36004, "pics/birdeyeview04.jpg", categoryId = 36),
          Picture(36005, "pics/birdeyeview05.jpg", categoryId = 36),
          Picture(36006, "pics/birdeyeview06.jpg", categoryId = 36),
          Picture(36007, "pics/birdeyeview07.jpg", categoryId = 36),
          Picture(36008, "pics/birdeyeview08.jpg", categoryId = 36),
          Picture(37001, "pics/shell01.jpg", categoryId = 37),
          Picture(37002, "pics/shell02.jpg", categoryId = 37),
          Picture(37003, "pics/shell03.jpg", categoryId = 37),
          Picture(37004, "pics/shell04.jpg", categoryId = 37),
          Picture(37005, "pics/shell05.jpg", categoryId = 37),
          Picture(37006, "pics/shell06.jpg", categoryId = 37),
          Picture(37007, "pics/shell07.jpg", categoryId = 37),
          Picture(37008, "pics/shell08.jpg", categoryId = 37),
          Picture(38001, "pics/mandala01.jpg", categoryId = 38),
          Picture(38002, "pics/mandala02.jpg", categoryId = 38),
          Picture(38003, "pics/mandala03.jpg", categoryId = 38),
          Picture(38004, "pics/mandala04.jpg", categoryId = 38),
          Picture(38005, "pics/mandala05.jpg", categoryId = 38),
          Picture(38006, "pics/mandala06.jpg", categoryId = 38),
          Picture(38007, "pics/mandala07.jpg", categoryId = 38),
          Picture(38008, "pics/mandala08.jpg", categoryId = 38),
          Picture(38009, "pics/mandala09.jpg", categoryId = 38),
          Picture(38010, "pics/mandala10.jpg", categoryId = 38),
          Picture(39001, "pics/city_01.jpg", categoryId = 39),
          Picture(39002, "pics/city_02.jpg", categoryId = 39),
          Picture(39003, "pics/city_03.jpg", categoryId = 39),
          Picture(39004, "pics/city_04.jpg", categoryId = 39),
          Picture(39005, "pics/city_05.jpg", categoryId = 39),
          Picture(39006, "pics/city_06.jpg", categoryId = 39),
          Picture(39007, "pics/city_07.jpg", categoryId = 39),
          Picture(39008, "pics/city_08.jpg", categoryId = 39),
          Picture(39009, "pics/city_09.jpg", categoryId = 39),
          Picture(40001, "pics/rose2019_01.jpg", categoryId = 40),
          Picture(40002, "pics/rose2019_02.jpg", categoryId = 40),
          Picture(40003, "pics/rose2019_03.jpg", categoryId = 40),
          Picture(40004, "pics/rose2019_04.jpg", categoryId = 40),
          Picture(40005, "pics/rose2019_05.jpg", categoryId = 40),
          Picture(40006, "pics/rose2019_06.jpg", categoryId = 40),
          Picture(40007, "pics/rose2019_07.jpg", categoryId = 40),
          Picture(40008, "pics/rose2019_08.jpg", categoryId = 40),
          Picture(40009, "pics/rose2019_09.jpg", categoryId = 40),
          Picture(41001, "pics/sunflower_01.jpg", categoryId = 41),
          Picture(41002, "pics/sunflower_02.jpg", categoryId = 41),
          Picture(41003, "pics/sunflower_03.jpg", categoryId = 41),
          Picture(41004, "pics/sunflower_04.jpg", categoryId = 41),
          Picture(41005, "pics/sunflower_05.jpg", categoryId = 41),
          Picture(41006, "pics/sunflower_06.jpg", categoryId = 41),
          Picture(41007, "pics/sunflower_07.jpg", categoryId = 41),
          Picture(41008, "pics/sunflower_08.jpg", categoryId = 41),
          Picture(41009, "pics/sunflower_09.jpg", categoryId = 41),
          Picture(42001, "pics/sunrise2019_01.jpg", categoryId = 42),
          Picture(42002, "pics/sunrise2019_02.jpg", categoryId = 42),
          Picture(42003, "pics/sunrise2019_03.jpg", categoryId = 42),
          Picture(42004, "pics/sunrise2019_04.jpg", categoryId = 42),
          Picture(42005, "pics/sunrise2019_05.jpg", categoryId = 42),
          Picture(42006, "pics/sunrise2019_06.jpg", categoryId = 42),
          Picture(42007, "pics/sunrise2019_07.jpg", categoryId = 42),
          Picture(42008, "pics/sunrise2019_08.jpg", categoryId = 42),
          Picture(43001, "pics/newyear_01.jpg", categoryId = 43),
          Picture(43002, "pics/newyear_02.jpg", categoryId = 43),
          Picture(43003, "pics/newyear_03.jpg", categoryId = 43),
          Picture(43004, "pics/newyear_04.jpg", categoryId = 43),
          Picture(43005, "pics/newyear_05.jpg", categoryId = 43),
          Picture(43006, "pics/newyear_06.jpg", categoryId = 43),
          Picture(43007, "pics/newyear_07.jpg", categoryId = 43),
          Picture(43008, "pics/newyear_08.jpg", categoryId = 43),
          Picture(43009, "pics/newyear_09.jpg", categoryId = 43),
          Picture(43010, "pics/newyear_10.jpg", categoryId = 43),
          Picture(44001, "pics/2019_01.jpg", categoryId = 44),
          Picture(44002, "pics/2019_02.jpg", categoryId = 44),
          Picture(44003, "pics/2019_03.jpg", categoryId = 44),
          Picture(44004, "pics/2019_04.jpg", categoryId = 44),
          Picture(44005, "pics/2019_05.jpg", categoryId = 44),
          Picture(44006, "pics/2019_06.jpg", categoryId = 44),
          Picture(44007, "pics/2019_07.jpg", categoryId = 44),
          Picture(44008, "pics/2019_08.jpg", categoryId = 44),
          Picture(44009, "pics/2019_09.jpg", categoryId = 44),
          Picture(44010, "pics/2019_10.jpg", categoryId = 44),
          Picture(45001, "pics/love_01.jpg", categoryId = 45),
          Picture(45002, "pics/love_02.jpg", categoryId = 45),
          Picture(45003, "pics/love_03.jpg", categoryId = 45),
          Picture(45004, "pics/love_04.jpg", categoryId = 45),
          Picture(45005, "pics/love_05.jpg", categoryId = 45),
          Picture(45006, "pics/love_06.jpg", categoryId = 45),
          Picture(45007, "pics/love_07.jpg", categoryId = 45),
          Picture(45008, "pics/love_08.jpg", categoryId = 45),
          Picture(45009, "pics/love_09.jpg", categoryId = 45),
          Picture(45010, "pics/love_10.jpg", categoryId = 45),
          Picture(1, "pics/free00.jpg", categoryId = 0),
          Picture(2, "pics/free000.jpg", categoryId = 0),
          Picture(3, "pics/free0000.jpg", categoryId = 0),
          Picture(4, "pics/free00000.jpg", categoryId = 0),
          Picture(5, "pics/free000000.jpg", categoryId = 0),
          Picture(6, "pics/free0000000.jpg", categoryId = 0),
          Picture(7, "pics/free01.jpg", categoryId = 0),
          Picture(8, "pics/free02.jpg", categoryId = 0),
          Picture(9, "pics/free19.jpg", categoryId = 0),
          Picture(10, "pics/free101.jpg", categoryId = 0),
          Picture(11, "pics/free102.jpg", categoryId = 0),
          Picture(12, "pics/free03.jpg", categoryId = 0),
          Picture(13, "pics/free04.jpg", categoryId = 0),
          Picture(14, "pics/free110.jpg", categoryId = 0),
          Picture(15, "pics/free112.jpg", categoryId = 0),
          Picture(16, "pics/free05.jpg", categoryId = 0),
          Picture(17, "pics/free06.jpg", categoryId = 0),
          Picture(18, "pics/free07.jpg", categoryId = 0),
          Picture(19, "pics/free08.jpg", categoryId = 0),
          Picture(20, "pics/free120.jpg", categoryId = 0),
          Picture(21, "pics/free121.jpg", categoryId = 0),
        )
    }

    // Returns the KClass captured in the descriptor, or null when it carries none; the API is
    // experimental, hence the opt-in.
    @OptIn(ExperimentalSerializationApi::class)
    @JvmStatic
    public fun singleClassOrNull(g: SerialDescriptor): KClass<*>? = g.capturedKClass

    // Treats size as two floats packed by packFloats, the high half first, and halves each one.
    // Example: packFloats(4f, 6f) becomes packFloats(2f, 3f).
    @JvmStatic
    public fun halfSize(size: Long): Long {
      // This one packed value is rejected with IllegalStateException from error() instead of being
      // halved.
      if (size == 9205357640488583168L) {
        error("Size is unspecified")
      }
      // Shifting right by 32 takes the high float's bits; masking with 4294967295 keeps the low 32
      // bits for the second float.
      return packFloats(
        Float.fromBits((size shr 32).toInt()) / 2.0f,
        Float.fromBits((size and 4294967295L).toInt()) / 2.0f,
      )
    }

    // Resolves categories 1 to 7 to the groups whose ids appear in that category's list, in list
    // order. Only groups already in PictureCatalog.groups are returned, so the result depends on
    // loadCatalog having run.
    @JvmStatic
    public fun getGroupsByCategory(category: Int): ArrayList<Group> {
      val car =
        listOf(
          1,
          45,
          2,
          3,
          4,
          21,
          33,
          48,
          54,
          61,
          62,
        )
      val sea =
        listOf(
          5,
          6,
          7,
          8,
          26,
          37,
          58,
          71,
        )
      val flower =
        listOf(
          46,
          47,
          9,
          10,
          11,
          12,
          24,
          25,
          34,
          40,
          41,
          72,
          73,
        )
      val bugs =
        listOf(
          35,
          14,
          68,
          13,
          15,
          16,
        )
      val artTheme =
        listOf(
          20,
          19,
          18,
          17,
          22,
          23,
          38,
        )
      val natNormal =
        listOf(
          39,
          74,
          27,
          28,
          29,
          30,
          31,
          32,
          36,
          42,
          53,
        )
      // A group id may sit in more than one list: 39 and 42 appear here and in natNormal, 40 and
      // 41 also in flower, and 45 also in car, so such a group is returned for each of those
      // categories.
      val festival =
        listOf(
          39,
          40,
          41,
          42,
          43,
          44,
          45,
        )
      // Only these keys select a list; the cid field of each Group is not read here.
      val categoryIdMap =
        mapOf(
          1 to car,
          2 to sea,
          3 to flower,
          4 to bugs,
          5 to artTheme,
          6 to natNormal,
          7 to festival,
        )
      // A fresh map and list are built on every call, so changing the returned list does not
      // change PictureCatalog.groups, though the Group objects themselves are shared.
      val groupMap = HashMap<Int, Group>()
      val groupsForIdSet = ArrayList<Group>()

      for (group in PictureCatalog.groups) {
        // If PictureCatalog.groups holds two groups with the same id, the later one wins.
        groupMap[group.id] = group
      }
      // A category with no list, such as 0 or 8, makes let skip the loop, so an empty list is
      // returned.
      categoryIdMap[category]?.let { idSet ->
        for (id in idSet) {
          // Ids not found among the loaded groups are skipped rather than causing an error.
          val group = groupMap[id]
          if (group != null) {
            groupsForIdSet.add(group)
          }
        }
      }
      return groupsForIdSet
    }


    // Only the cell on a corner of the grid gets its outer corner rounded.
    @JvmStatic
    public fun DrawScope.drawRoundCell(
      row: Int,
      column: Int,
      gridSize: Int,
      rect: Rect,
      color: Color,
      cornerRadius: CornerRadius,
    ) {
      val path = Path()
      // A corner keeps cornerRadius only when the cell sits on both matching grid edges: with
      // gridSize 1 the single cell rounds all four corners, and in a 3 by 3 grid the cell at row
      // 0, column 2 rounds only its top right.
      val topLeft = if (row == 0 && column == 0) cornerRadius else CornerRadius.Zero

      val topRight =
        if (row ==
          0 &&
          column == gridSize - 1
        ) {
          cornerRadius
        } else {
          CornerRadius.Zero
        }

      val bottomLeft =
        if (row ==
          gridSize - 1 &&
          column == 0
        ) {
          cornerRadius
        } else {
          CornerRadius.Zero
        }

      val bottomRight =
        if (row == gridSize - 1 &&
          column == gridSize - 1
        ) {
          cornerRadius
        } else {
          CornerRadius.Zero
        }

      // RoundRect takes the radii in the order top left, top right, bottom right, bottom left, so
      // bottomRight comes before bottomLeft here.
      val radii =
        RoundRect(rect, topLeft, topRight, bottomRight, bottomLeft)

      path.addRoundRect(radii)
      // A new Path is built on each call and drawn filled with color.
      drawPath(
        path,
        color,
      )
    }

    // Returns a File named filePath plus .temp inside cacheDir; only the directory is created,
    // never the file. Example: filePath report.pdf gives report.pdf.temp.
    @JvmStatic
    public fun tempFileIn(
      cacheDir: String,
      filePath: String,
    ): File {
      val dir = File(cacheDir)
      // A regular file sitting at the directory path is deleted first, so that mkdirs can create
      // the directory in its place.
      if (dir.isFile) {
        dir.delete()
      }
      if (!dir.exists()) {
        dir.mkdirs()
      }
      return File(dir, "$filePath.temp")
    }

    // Fast cube root: bit-level initial guess refined by two Newton steps.
    @JvmStatic
    public fun cubeRoot(x: Float): Float {
      // The raw bits, widened to Long and masked to the low 33 bits, are divided by 3 and added to
      // a fixed constant; because a float's exponent field grows with the logarithm of its value,
      // this gives a rough first estimate of the cube root.
      var y = Float.fromBits(709952852 + ((x.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt())
      // Each of these two lines is a Newton step for y³ = x, written as y - (y - x/y²)/3; at the
      // exact root it changes nothing, e.g. x = 8 and y = 2 give x/(y*y) = 2, so y stays 2.
      y -= (1f / 3f) * (y - x / (y * y))
      y -= (1f / 3f) * (y - x / (y * y))
      return y
    }

    // Encodes the style as bit flags: bit 0 for bold, meaning a weight of 600 (SemiBold) or more,
    // and bit 1 for italic. Example: weight 700 italic gives 3, weight 500 italic gives 2, and
    // weight 600 normal gives 1.
    @JvmStatic
    public fun compareFlags(
      selfWeight: FontWeight,
      selfStyle: FontStyle,
    ): Int {
      val selfBold =
        selfWeight.weight >= FontWeight.SemiBold.weight

      val selfItalic = selfStyle == FontStyle.Italic
      return when {
        selfItalic && selfBold -> 3
        selfBold -> 1
        selfItalic -> 2
        else -> 0
      }
    }

    // Handles the directory the same way as tempFileIn, but returns filePath unchanged; if
    // filePath contains subfolders, they are not created.
    @JvmStatic
    public fun fileInDir(
      cacheDir: String,
      filePath: String,
    ): File {
      val dir = File(cacheDir)
      if (dir.isFile) {
        dir.delete()
      }
      if (!dir.exists()) {
        dir.mkdirs()
      }
      return File(dir, filePath)
    }

/* Library-only code with no caller in the app (types it needs are not in the build):
    @JvmStatic
    public fun resolveKotlinType(
      context: TypeContext,
      type: KType,
      forceNotNull: Boolean,
    ): KotlinClass? {
      val classId = PlatformTypes.kclass(type)
      val isNullable = type.isMarkedNullable
      // A star projection has a null type and makes requireNotNull throw IllegalArgumentException.
      val arguments =
        type.arguments.map { typeProjection ->
          requireNotNull(
            typeProjection.type,
          ) { "Star projections in type arguments are not allowed, but had ${typeProjection.type}" }
        }
      // Ready-made mappings are tried first, with separate tables for nullable types, so a hit
      // there is returned as is.
      val mappedClass: KotlinClass? =
        if (arguments.isEmpty()) {
          if (!isNullable) {
            JavaToKotlinMapper.serializers.get(classId)
          } else {
            JavaToKotlinMapper.nullableSerializers.get(classId)
          }
        } else {
          val mapResult =
            if (!isNullable) {
              JavaToKotlinMapper.parametrizedSerializers.get(
                classId,
                arguments,
              )
            } else {
              JavaToKotlinMapper.nullableParametrizedSerializers.get(
                classId,
                arguments,
              )
            }
          mapResult.getOrNull()
        }

      if (mappedClass != null) {
        return mappedClass
      }
      val klass: KotlinClass? =
        if (arguments.isEmpty()) {
          context.getContextual(classId, emptyList())
          null
        } else {
          // If any type argument cannot be resolved, the whole type resolves to null.
          val typeArgs =
            BindingAdapters.serializersForParameters(
              context,
              arguments,
              forceNotNull,
            ) ?: return null

          val found =
            BindingAdapters.parametrizedSerializerOrNull(
              classId,
              typeArgs,
            ) { arguments[0].classifier }
          if (found == null) {
            context.getContextual(classId, typeArgs)
            null
          } else {
            found
          }
        }
      return if (klass != null) {
        // Only this path wraps the result for nullability, since the tables above already hold
        // nullable variants.
        if (isNullable) AppAccess.nullable(klass) else klass
      } else {
        null
      }
    }
*/

    @JvmStatic
    public fun packFloats(
      val1: Float,
      val2: Float,
    ): Long {
      // toRawBits keeps the exact bit pattern, including NaN payloads, so unpacking with
      // Float.fromBits restores the same float.
      val v1 = val1.toRawBits().toLong()
      val v2 = val2.toRawBits().toLong()
      // toLong sign-extends, so a negative float's bits would fill the upper 32 bits with ones;
      // masking v2 stops that from overwriting v1, while v1 needs no mask because shl 32 pushes
      // its extension bits out.
      return (v1 shl 32) or (v2 and 4294967295L)
    }

    // SuppressLint silences the API-level warning for the call below level 29, which is guarded at
    // run time instead.
    @SuppressLint("NewApi")
    @JvmStatic
    public fun suppressLayout(
      group: ViewGroup,
      suppress: Boolean,
    ) {
      // From SDK 29 the method is public and is called directly.
      if (Build.VERSION.SDK_INT >= 29) {
        group.suppressLayout(suppress)
      } else if (legacyCallEnabled) {
        // Below 29 the call is tried; if the platform lacks the method, NoSuchMethodError sets
        // legacyCallEnabled to false and later calls on this device do nothing. Other errors are
        // not caught here.
        try {
          group.suppressLayout(suppress)
        } catch (e: NoSuchMethodError) {
          legacyCallEnabled = false
        }
      }
    }

    // Forwards one pointer change to the velocity tracker, which records its position and time;
    // changes have to arrive in event order for the computed velocity to be meaningful.
    @JvmStatic
    public fun updateFrameCache(
      action: VelocityTracker,
      quake: PointerInputChange,
    ) {
      action.addPointerInputChange(quake)
    }

/* Library-only code with no caller in the app (types it needs are not in the build):
    @JvmStatic
    public fun markDirty(node: Node): Node {
      node.checkMutable()
      node.readOnly = true
      // checkMutable runs before readOnly is set; a node of length zero or less is replaced by the
      // shared Node.EMPTY, so callers must use the returned node.
      return if (node.length <=
        0
      ) {
        Node.EMPTY
      } else {
        node
      }
    }

    @JvmStatic
    public fun fromStore(
      store: ValueStore,
      key: StoreKey,
    ): Any? {
      // Returns null both when the key is absent and when it is mapped to null.
      val value = store.values[key]

      return value
    }

    @JvmStatic
    public fun readParcelable(
      bundle: Bundle,
      key: String,
    ): TypedParcelable? = BundleCompat.getParcelable(bundle, key, TypedParcelable::class.java)
*/

    @JvmStatic
    public fun cancelWork(
      workManagerImpl: WorkManagerImpl,
      workSpecId: String,
    ) {
      // Marks workSpecId and every work that depends on it, directly or through other work, as
      // cancelled in the database, then stops the root in the processor and in each scheduler.
      val workDatabase = workManagerImpl.workDatabase
      val workSpecDao = workDatabase.workSpecDao()
      val dependencyDao = workDatabase.dependencyDao()
      val prerequisiteIdList = arrayListOf(workSpecId)
      // prerequisiteIdList acts as a stack: removeLast and addAll give a depth-first walk over
      // dependents. No visited set is kept, so a work reachable through two paths is processed
      // once per path.
      while (!prerequisiteIdList.isEmpty()) {
        val id = prerequisiteIdList.removeLast()
        val state = workSpecDao.getState(id)
        // Work already SUCCEEDED or FAILED keeps its final state; any other state, including
        // already cancelled, is written as cancelled. Enum entries are singletons, so the identity
        // check !== gives the same answer as an equality check.
        if ((state !== WorkInfo.State.SUCCEEDED) && (state !== WorkInfo.State.FAILED)) {
          workSpecDao.setCancelledState(id)
        }
        // Dependents are queued whether or not this work had already finished, so they are still
        // reached through a finished prerequisite.
        prerequisiteIdList.addAll(dependencyDao.getDependentWorkIds(id))
      }

      val processor = workManagerImpl.processor
      // Only the root id is passed to the processor and the schedulers; dependents receive only
      // the database state change.
      processor.stopAndCancelWork(workSpecId, 1)

      // Every registered scheduler is asked to cancel the root.
      for (scheduler in workManagerImpl.schedulers) {
        scheduler.cancel(workSpecId)
      }
    }

    // Clips everything drawn by modifiers chained after this one to shape; it draws no background
    // itself.
    @JvmStatic
    public fun withBackground(
      style: Modifier,
      shape: Shape,
    ): Modifier = style.clip(shape)

    // Clips to the rectangular layout bounds instead of a shape, and likewise draws nothing.
    @JvmStatic
    public fun clearBackground(style: Modifier): Modifier = style.clipToBounds()

  }
}

// registerPictures passes the group id as `categoryId`; on Picture it is `gid`.
private fun Picture(id: Int, src: String, categoryId: Int): Picture = Picture(id, src, gid = categoryId)
