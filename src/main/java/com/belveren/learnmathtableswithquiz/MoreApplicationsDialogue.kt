/*
 * Builds one list row per entry of three parallel string arrays, showing each entry's label and
 * description and opening its URL on tap. The caller's OFFLINE extra disables every row. The Exit
 * and Cancel buttons differ only in the result code they leave for the caller.
 */
package com.belveren.learnmathtableswithquiz

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.OptionItem

/**
 * The developer's other apps, with Exit (result 555, which closes the app) and Cancel.
 */
class MoreApplicationsDialogue : AppCompatActivity() {

    lateinit var items: List<OptionItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.more_apps)
        // Offline, every item is shown greyed and taps on it do nothing.
        val offline = intent.getBooleanExtra("OFFLINE", false)
        val labels = resources.getStringArray(R.array.more_apps_labels)
        val urls = resources.getStringArray(R.array.more_apps_urls)
        val descriptions = resources.getStringArray(R.array.more_apps_descriptions)
        // Reads urls and descriptions by the indices of labels, so both arrays must be at least as
        // long as labels or this throws.
        items = labels.indices.map { i ->
            OptionItem().apply {
                label = labels[i]
                url = urls[i]
                description = descriptions[i]
                enabled = !offline
            }
        }

        val list: ListView = findViewById(R.id.lv_apps)
        list.adapter = object : ArrayAdapter<OptionItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // The base adapter fills text1 from the item's toString, so both lines are set
                // here from the item's own fields.
                val view = super.getView(position, convertView, parent)
                val item = items[position]
                view.findViewById<TextView>(android.R.id.text1).text = item.label
                view.findViewById<TextView>(android.R.id.text2).text = item.description
                view.alpha = if (item.enabled) 1f else 0.4f
                return view
            }

            override fun isEnabled(position: Int) = items[position].enabled
        }
        // Checks enabled again, because performItemClick, as MainMenuTest uses it, calls this
        // listener without consulting isEnabled.
        list.setOnItemClickListener { _, _, position, _ ->
            if (items[position].enabled) {
                startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(items[position].url)))
            }
        }

        findViewById<Button>(R.id.btn_exit).setOnClickListener {
            setResult(555)
            finish()
        }
        // Cancel leaves the default canceled result, which MainMenuTest expects to keep the menu
        // open.
        findViewById<Button>(R.id.btn_cancel).setOnClickListener { finish() }
    }
}
