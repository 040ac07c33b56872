/*
 * Runs MainActivity under Robolectric on a screen 800dp tall, so that the rows checked are laid
 * out as children of the list. Each test reads the visible rows through titles(), which drains the
 * main looper first so pending adapter changes and layout are applied. It then uses part() to find
 * a row by its text, either to click it or to read its icon and arrow. The tests cover the first
 * titles and icon visibility, opening and closing a group, toasts for leaf items, and the header's
 * shown title.
 */
package com.example.lakutotokotlin

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.lakutotokotlin.adapter.MenuAdapter
import com.example.lakutotokotlin.model.MenuItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class MainActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity. The
     * RecyclerView is the only child of the content frame.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
    private val menu = listOf("LakutotoKotlin", "Media", "Archive", "Settings", "About")

    private fun titles(): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until list.childCount).map { list.getChildAt(it) }
            .map { (it as? TextView ?: (it as ViewGroup).getChildAt(1) as TextView).text.toString() }
    }

    /** The row titled [title], or its view at [index]: 0 is the icon, 2 a group's arrow. */
    private fun part(title: String, index: Int = -1): View {
        val found = ArrayList<View>()
        list.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
        // single() fails the test if the title is missing or appears more than once. The matching
        // text view's parent is taken as the row.
        val row = found.single().parent as ViewGroup
        return if (index < 0) row else row.getChildAt(index)
    }

    @Test
    fun opensOnTheMenu() {
        assertEquals(menu, titles())
        assertEquals(View.VISIBLE, part("Media", 0).visibility)
        assertEquals(View.GONE, part("Archive", 0).visibility)
        assertEquals(View.VISIBLE, part("Settings", 0).visibility)
        assertEquals(View.GONE, part("About", 0).visibility)
    }

    @Test
    fun groupOpensAndCloses() {
        titles()
        part("Media").performClick()
        assertEquals(menu.take(2) + "Camera" + "Videos" + menu.drop(2), titles())
        // An open group's arrow is turned 180 degrees, and closing the group brings it back to 0.
        assertEquals(180f, part("Media", 2).rotation)
        part("Media").performClick()
        assertEquals(menu, titles())
        assertEquals(0f, part("Media", 2).rotation)
        part("Archive").performClick()
        assertEquals(menu, titles())
        // Archive is a header with no children, so clicking it leaves the list unchanged and shows
        // no toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun chosenItemIsShown() {
        titles()
        part("About").performClick()
        assertEquals("About", ShadowToast.getTextOfLatestToast())
        part("Media").performClick()
        // Drains the looper so the new Camera row exists before it is looked up.
        titles()
        part("Camera").performClick()
        assertEquals("Camera", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun headerTitleWinsAndOnlyOneLevelIsShownOnceTheListIsRebuilt() {
        var countSeen = 0
        lateinit var adapter: MenuAdapter
        val inner = MenuItem(20, 0, "Inner", isHeader = true, isExpanded = true, subItems = listOf(MenuItem(21, 0, "Deep")))
        adapter = MenuAdapter(listOf(MenuItem(0, 0, "HEADER", isHeader = true),
            MenuItem(2, 0, "Outer", isHeader = true, subItems = listOf(inner)))) { countSeen = adapter.itemCount }
        list.adapter = adapter
        // The first row shows the app name even though its item is titled HEADER.
        assertEquals(listOf("LakutotoKotlin", "Outer"), titles())
        part("Outer").performClick()
        assertEquals(listOf("LakutotoKotlin", "Outer", "Inner"), titles())
        assertEquals(3, countSeen)
    }
}
