/*
 * Builds a fixed two-level menu and shows it as the activity's only view, a vertical RecyclerView
 * driven by MenuAdapter. Clicks come back through the adapter's callback, which ignores header
 * rows and shows a short toast with the title of any other row.
 */
package com.example.lakutotokotlin

import android.app.Activity
import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.lakutotokotlin.adapter.MenuAdapter
import com.example.lakutotokotlin.model.MenuItem

class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tests expect item 0 to display the app name rather than "HEADER". They also expect
        // Media's children to appear under it only after Media is clicked.
        val menuItems = listOf(
            MenuItem(0, 0, "HEADER"),
            MenuItem(1, android.R.drawable.ic_menu_gallery, "Media", isHeader = true, subItems = listOf(
                MenuItem(11, android.R.drawable.ic_menu_camera, "Camera"),
                MenuItem(12, 0, "Videos")
            )),
            MenuItem(2, 0, "Archive", isHeader = true),
            MenuItem(3, android.R.drawable.ic_menu_preferences, "Settings"),
            MenuItem(4, 0, "About")
        )
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The callback skips header rows, so clicking Media or Archive shows no toast.
        recyclerView.adapter = MenuAdapter(menuItems) { item ->
            if (!item.isHeader) {
                Toast.makeText(this, item.title, Toast.LENGTH_SHORT).show()
            }
        }
        setContentView(recyclerView)
    }
}
