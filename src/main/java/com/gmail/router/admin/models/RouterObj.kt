/*
 * Holds a router's brand and model, which can be changed, along with its default login name and
 * password, which are fixed once set.
 */
package com.gmail.router.admin.models

data class RouterObj(var brand: String?, var model: String?, val default_userName: String?, val default_password: String?) {

    /**
     * Produces the same text a data class generates by default, so the default password appears in
     * plain text.
     */
    override fun toString(): String {
        val builder = StringBuilder()
                .append("RouterObj(brand=")
                .append(brand)
                .append(", model=")
                .append(model)
                .append(", default_userName=")
                .append(default_userName)
                .append(", default_password=")
                .append(default_password)
                .append(")")
        return builder.toString()
    }
}
