package com.example.lakutotokotlin.model

/**
 * isExpanded is changed in place by the adapter. A null subItems means no children.
 */
data class MenuItem(
    val id: Int,
    val iconResId: Int,  // Optional: 0 if no icon is used
    val title: String,
    val isHeader: Boolean = false,
    var isExpanded: Boolean = false,
    val subItems: List<MenuItem>? = null
)
