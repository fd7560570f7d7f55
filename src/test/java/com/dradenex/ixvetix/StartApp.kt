package com.dradenex.ixvetix

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not part of the test suite): `mvn test -Dtest=StartApp` opens the
 * app from its launcher; `-Dapp.activity=<class> -Dapp.extras=k=v,k2=v2` opens a named activity
 * instead, and `-Dapp.steps=tap:<id name or text>,...` taps views. Texts are printed and screens
 * saved under target/screens after each step.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun run() {
        val driver = open()
        driver.print()
        System.getProperty("app.steps")?.split(",")?.filter { it.startsWith("tap:") }?.forEach {
            driver.tap(it.removePrefix("tap:")).print()
        }
    }

    /** Opens the app (or the named activity) as a device does: the work it enqueues, such as a new database's seed step, runs at once. */
    fun open(): AppDriver {
        startTestWorkManager()
        val driver = AppDriver("start")
        val name = System.getProperty("app.activity")
        if (name == null) {
            driver.launch()
        } else {
            val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), name)
            System.getProperty("app.extras")?.split(",")?.filter { "=" in it }?.forEach {
                val (k, v) = it.split("=", limit = 2)
                when {
                    v == "true" || v == "false" -> intent.putExtra(k, v.toBoolean())
                    v.endsWith("L") && v.dropLast(1).toLongOrNull() != null -> intent.putExtra(k, v.dropLast(1).toLong())
                    v.toLongOrNull() != null && v.length < 10 -> intent.putExtra(k, v.toInt())
                    else -> intent.putExtra(k, v)
                }
            }
            driver.launch(intent)
        }
        return driver
    }
}
