/*
 * MenuAdapter flattens a list of top-level menu items into the rows a RecyclerView shows, placing
 * each expanded group's sub-items right after it, and gives each row one of three layouts. The
 * shared state is expandedList: init builds it, each group click rebuilds it, and getItemViewType,
 * onBindViewHolder and getItemCount all read it. A group click flips isExpanded on the MenuItem
 * object itself, rebuilds the rows, redraws them and then calls the listener. A plain item click
 * only calls the listener.
 */
package com.example.lakutotokotlin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.lakutotokotlin.R
import com.example.lakutotokotlin.model.MenuItem

class MenuAdapter(
    private val menuItems: List<MenuItem>,
    private val itemClickListener: (MenuItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order. Example: [A(expanded, subs a1, a2), B] becomes [A, a1, a2, B].
     */
    private val expandedList = mutableListOf<MenuItem>()

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_GROUP = 1
        private const val VIEW_TYPE_ITEM = 2
    }

    init {
        updateExpandedList()
    }

    /**
     * Flattens one level only, so an expanded sub-item's own subItems never appear.
     */
    private fun updateExpandedList() {
        expandedList.clear()
        for (item in menuItems) {
            expandedList.add(item)
            if (item.isExpanded && item.subItems != null) {
                expandedList.addAll(item.subItems)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = expandedList[position]
        return when {
            // This check runs before isHeader, so a title of exactly "HEADER" gets the header
            // layout even when isHeader is true.
            item.title == "HEADER" -> VIEW_TYPE_HEADER
            item.isHeader -> VIEW_TYPE_GROUP
            else -> VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = inflater.inflate(R.layout.nav_header, parent, false)
                HeaderViewHolder(view)
            }
            VIEW_TYPE_GROUP -> {
                val view = inflater.inflate(R.layout.item_menu_group, parent, false)
                GroupViewHolder(view)
            }
            VIEW_TYPE_ITEM -> {
                val view = inflater.inflate(R.layout.item_menu, parent, false)
                ItemViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = expandedList[position]
        // HeaderViewHolder matches no branch, so a header row shows its inflated layout unchanged.
        when (holder) {
            is GroupViewHolder -> holder.bind(item) {
                item.isExpanded = !item.isExpanded
                // The rebuild must come before the notify, because the row count and positions
                // change when a group opens or closes.
                updateExpandedList()
                // Rows are added or removed in the middle of the list, so everything is refreshed.
                notifyDataSetChanged()
                itemClickListener(item)
            }
            is ItemViewHolder -> holder.bind(item) {
                itemClickListener(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return expandedList.size
    }

    inner class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTextView: TextView = itemView.findViewById(R.id.group_title_text_view)
        private val iconImageView: ImageView = itemView.findViewById(R.id.group_icon_image_view)
        private val arrowImageView: ImageView = itemView.findViewById(R.id.group_arrow_image_view)

        fun bind(item: MenuItem, clickListener: () -> Unit) {
            titleTextView.text = item.title
            // The arrow turns 180 degrees while the group is open.
            arrowImageView.rotation = if (item.isExpanded) 180f else 0f
            itemView.setOnClickListener { clickListener() }

            // An iconResId of 0 means no icon. GONE removes the icon's space, and VISIBLE is set
            // again because holders get reused.
            if (item.iconResId != 0) {
                iconImageView.setImageResource(item.iconResId)
                iconImageView.visibility = View.VISIBLE
            } else {
                iconImageView.visibility = View.GONE
            }
        }
    }
    /**
     * No bind method and no click handling.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconImageView: ImageView = itemView.findViewById(R.id.item_icon_image_view)
        private val titleTextView: TextView = itemView.findViewById(R.id.item_title_text_view)

        fun bind(item: MenuItem, clickListener: () -> Unit) {
            if (item.iconResId != 0) {
                iconImageView.setImageResource(item.iconResId)
                iconImageView.visibility = View.VISIBLE
            } else {
                iconImageView.visibility = View.GONE
            }
            titleTextView.text = item.title
            itemView.setOnClickListener { clickListener() }
        }
    }
}
