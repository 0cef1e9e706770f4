/*
 * Lists the Bluetooth devices found during a scan as rows of cards, showing each device's name and
 * address. Devices arrive one at a time through addItem and are removed all at once by clear. Each
 * row's background depends on where it sits in the list, so an append also redraws the row that
 * was previously last. A tap does not call the run callback directly; it hands it to postDelay.
 */
package com.zendatro.nexring.ui.bootstrap

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendatro.nexring.R
import com.zendatro.nexring.databinding.ItemBleDeviceBinding
import com.zendatro.nexring.ui.base.ItemViewHolder
import com.zendatro.nexring.util.asDeviceName
import com.zendatro.nexring.util.postDelay
import lib.linktop.carering.api.BleDevice

class BleDeviceAdapter(private val context: Context, private val run: (BleDevice) -> Unit) : RecyclerView.Adapter<ItemViewHolder<ItemBleDeviceBinding>>() {

    private val inflate = LayoutInflater.from(context)

    private val list: MutableList<BleDevice> = ArrayList()

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<ItemBleDeviceBinding> {
        return ItemViewHolder(ItemBleDeviceBinding.inflate(inflate, parent, false))
    }

    fun onItemClick(device: BleDevice) {
        postDelay {
            run(device)
        }
    }

    @SuppressLint("MissingPermission")
    override fun onBindViewHolder(holder: ItemViewHolder<ItemBleDeviceBinding>, i: Int) {
        val device = list[i]
        val binding = holder.binding
        binding.tvName.text = device.asDeviceName(context)
        binding.tvAddress.text = device.device.address
        binding.root.setOnClickListener { onItemClick(device) }

        // Row shape follows position. A lone row gets the full card. Otherwise the first row is
        // the top, the last row is the bottom, and the rest are centre pieces. With 3 items, rows
        // 0, 1 and 2 get top, center and bottom.
        val bgRes = when {
            itemCount == 1 -> R.drawable.ripple_card_bg
            i == 0 -> R.drawable.ripple_card_bg_top
            i == itemCount - 1 -> R.drawable.ripple_card_bg_bottom
            else -> R.drawable.ripple_card_bg_center
        }
        binding.root.setBackgroundResource(bgRes)
    }

    fun addItem(item: BleDevice) {
        this.list.add(item)
        val count = itemCount
        // itemCount is read after the add. When a third device arrives, count is 3, so row 1 is
        // rebound to swap its bottom background for a centre one, then row 2 is inserted. The
        // first device has no earlier row to update.
        if (count > 1) {
            notifyItemChanged(count - 2)
        }
        notifyItemInserted(count - 1)
    }

    fun clear() {
        if (list.isNotEmpty()) {
            // The size is captured before clearing, because itemCount reads 0 afterwards. An empty
            // list sends no notification at all.
            val count = itemCount
            list.clear()
            notifyItemRangeRemoved(0, count)
        }
    }
}
