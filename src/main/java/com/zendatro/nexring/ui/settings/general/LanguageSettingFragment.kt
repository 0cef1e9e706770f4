/*
 * Lists the languages from a string-array resource and applies the chosen one as the app's
 * locales. Each time the fragment resumes, the check mark is moved to the entry that matches the
 * current locales.
 */
package com.zendatro.nexring.ui.settings.general

import androidx.appcompat.app.AppCompatDelegate

import com.zendatro.nexring.R
import com.zendatro.nexring.util.toLocaleListCompat

class LanguageSettingFragment : GeneralListFragment<String>() {
    private val langArray by lazy { resources.getStringArray(R.array.language_switch_array) }

    /**
     * An entry written as "label,value" is split into a title and a value, and an entry with no
     * comma gets a null value. Index 0 starts as the selection, and onResume corrects it.
     */
    override fun listArray(): Pair<List<GenItem<String>>, Int> {
        val array = mutableListOf<GenItem<String>>()
        for (lang in langArray) {
            val itemValue = if (lang.contains(",")) {
                lang.split(",").run { GenItem(0, get(0), get(1)) }
            } else {
                GenItem<String>(0, lang, null)
            }
            array.add(itemValue)
        }
        return Pair(array, 0)
    }

    override fun onItemSelected(selectedItem: GenItem<String>) {
        // Entries without a comma pass a null value here.
        app.changeLanguage(toLocaleListCompat(selectedItem.value))
    }

    override fun onResume() {
        super.onResume()
        val value = AppCompatDelegate.getApplicationLocales().toLanguageTags()
        // Falls back to the first entry when no language tag matches
        val pos = langArray.indexOfFirst {
            // Matching is by substring, so an entry "X,de" matches the tags "de-DE". Entries
            // without a comma never match.
            it.contains(",") && value.contains(it.split(",").run { get(1) })
        }.coerceAtLeast(0)
        notifySelectedPosition(pos)
    }
}
