package com.zendatro.nexring.ui.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A RecyclerView holder whose item view is the binding's root.
 */
class ItemViewHolder<T : ViewBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)
