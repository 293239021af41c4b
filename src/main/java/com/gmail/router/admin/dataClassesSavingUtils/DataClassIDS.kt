/*
 * Keeps a list of string ids in a named SharedPreferences file, joined into one delimited string
 * under ID_LIST_KEY. Each change reads the whole list, edits it in memory and writes it back
 * whole. With a null context, reads return an empty list and writes do nothing.
 */
package com.gmail.router.admin.dataClassesSavingUtils

import android.content.Context

/**
 * if you want a way to store only some ids of your data-class instances.
 */
abstract class DataClassIDS(context: Context?, prefName: String) {

    companion object {
        const val ID_LIST_KEY = "ID_LIST_KEY"
        const val DELIMITER_ID_LIST_ITEMS = ":#"
    }

    private val prefs = context?.getSharedPreferences(prefName, Context.MODE_PRIVATE)

    /**
     * Each id is followed by the delimiter, so [a, b] is saved as "a:#b:#" and an empty list as an
     * empty string.
     */
    private fun saveIdList(newList: ArrayList<String>) {
        val stringBuilder = StringBuilder()
        newList.forEach {
            stringBuilder.append(it)
            stringBuilder.append(DELIMITER_ID_LIST_ITEMS)
        }
        prefs?.edit()?.putString(ID_LIST_KEY, stringBuilder.toString())?.apply()
    }

    fun addNewID(newID: String) {
        val idList = getIDLIst()
        // Skipping ids already present keeps the stored list free of duplicates.
        if (idList.contains(newID).not()) {
            idList.add(newID)
            saveIdList(idList)
        }
    }

    fun getIDLIst(): ArrayList<String> {
        val idsString: String? = prefs?.getString(ID_LIST_KEY, "")
        // every saved id ends with the delimiter, so splitting leaves empty parts
        val idsPlainList = idsString?.split(DELIMITER_ID_LIST_ITEMS)?.filter { it.isNotEmpty() }
        return idsPlainList?.toCollection(ArrayList()) ?: ArrayList()
    }

    fun removeId(id: String) {
        val idList = getIDLIst()
        // This drops only the first match, and the list is rewritten even when the id was absent.
        idList.remove(id)
        saveIdList(idList)
    }

}
