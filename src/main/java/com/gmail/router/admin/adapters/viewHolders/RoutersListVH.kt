/*
 * Binds one router entry to a row, showing brand, model, default password and default user name.
 * Tapping the password or user name copies that value through the copyToClipboard extension. A
 * null value is skipped and nothing is copied. The listeners are set again on every bind, so a
 * recycled row copies the values of the entry it now shows.
 */
package com.gmail.router.admin.adapters.viewHolders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gmail.router.admin.databinding.OneRowRoutersListBinding
import com.gmail.router.admin.extensions.copyToClipboard
import com.gmail.router.admin.models.RouterObj

class RoutersListVH(private val context : Context  , private val binding: OneRowRoutersListBinding)
    : RecyclerView.ViewHolder(binding.root) {
    private fun copyDefaultPassword(item : RouterObj , vh : RoutersListVH , view: View?){
        item.default_password?.copyToClipboard(vh.context , true)
    }
    private fun copyDefaultUserName(item : RouterObj , vh : RoutersListVH , view : View?){
        item.default_userName?.copyToClipboard(vh.context , true)
    }
    fun bind(item : RouterObj){
        binding.apply {
            brand.text = item.brand
            model.text = item.model
            defaultPassword.text = item.default_password
            defaultUserName.text = item.default_userName

            // Inside binding.apply, this means the binding, so the holder is captured here under
            // its qualified name.
            val vh =  this@RoutersListVH

            defaultPassword.setOnClickListener {
                copyDefaultPassword(item ,  vh , it)

            }

            defaultUserName.setOnClickListener {
                copyDefaultUserName(item , vh , it)

            }
        }
    }
}
