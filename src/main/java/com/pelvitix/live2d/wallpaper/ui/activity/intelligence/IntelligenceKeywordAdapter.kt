/*
 * Binds each keyword category to a row holding a title and a wrapping flexbox list of keyword
 * cards, with one selection shared across all rows. Each category holds at most one chosen
 * keyword: tapping a chosen card unselects it, and tapping another card in a category that already
 * has a choice swaps the old one out. The chosen ids gather in selectedKeyword, which the activity
 * reads and clears. The optional listener hears of each removal and addition.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.intelligence

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelvitix.live2d.wallpaper.R
import com.pelvitix.live2d.wallpaper.data.model.IntelligenceKeywords
import com.pelvitix.live2d.wallpaper.data.model.Keywords

class IntelligenceKeywordAdapter(private val listener: IntelligenceKeywordAdapterListener? = null): BaseQuickAdapter<IntelligenceKeywords, BaseViewHolder>(
    R.layout.item_description) {

    interface IntelligenceKeywordAdapterListener {
        fun onKeywordSelected(adapter: IntelligenceKeywordAdapter, keyword: String, selectedKeyword: ArrayList<Int>)

        fun onKeywordRemoveSelected(adapter: IntelligenceKeywordAdapter, keyword: String, selectedKeyword: ArrayList<Int>)
    }

    /**
     * Ids of chosen keywords, at most one per category, in the order they were picked; listeners
     * receive this same list.
     */
    val selectedKeyword: ArrayList<Int> = ArrayList()

    /**
     * Card last picked in each category, keyed by category title, so its colours can be reset when
     * a sibling card is picked.
     */
    private val selectedHashMap: HashMap<String, View> = HashMap()

    // id of the keyword currently selected in each category
    private val selectedIdMap: HashMap<String, Int> = HashMap()

    override fun convert(helper: BaseViewHolder, item: IntelligenceKeywords) {
        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view)
        val title = helper.getView<TextView>(R.id.title)
        // A new inner adapter is made on every bind, so card colours come from the layout again
        // whenever the row is rebound.
        val adapter = KeywordAdapter()
        adapter.setNewData(item.keywords.toMutableList())
        recyclerView.adapter = adapter
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        recyclerView.layoutManager = flexboxLayoutManager

        title.text = item.title

        adapter.setOnItemClickListener { adapter, view, position ->
            val keyword = adapter.getItem(position) as Keywords

            val cardView = view as CardView
            val keywordTextView = cardView.findViewById<TextView>(R.id.keyword)!!

            // Example: with [3] chosen in category A, tapping id 5 in A removes 3 and adds 5,
            // giving [5]; tapping 5 again gives [].
            if (selectedKeyword.contains(keyword.id)) {
                //取消选择
                selectedKeyword.remove(keyword.id)
                // Restores the unselected card and text colours.
                cardView.setCardBackgroundColor(Color.parseColor("#FFFFE7ED"))
                keywordTextView.setTextColor(Color.parseColor("#FFF899B1"))

                listener?.onKeywordRemoveSelected(this, keyword.title, selectedKeyword)
            } else {
                // 检查同类的其他关键词是否已被选择
                if (selectedHashMap.containsKey(item.title)) {
                    // Resets the colours of the card picked earlier in this category.
                    val selectedView = selectedHashMap[item.title] as CardView
                    val selectedKeywordTextView = selectedView.findViewById<TextView>(R.id.keyword)!!

                    // The earlier id is found through selectedIdMap rather than the view, because
                    // the view carries no id.
                    selectedIdMap[item.title]?.let { selectedKeyword.remove(it) }

                    selectedView.setCardBackgroundColor(Color.parseColor("#FFFFE7ED"))
                    selectedKeywordTextView.setTextColor(Color.parseColor("#FFF899B1"))

                    // This removal callback passes the newly tapped keyword's title, not the
                    // replaced one.
                    listener?.onKeywordRemoveSelected(this, keyword.title, selectedKeyword)
                }

                //标记选择
                selectedKeyword.add(keyword.id)
                selectedHashMap[item.title] = view
                selectedIdMap[item.title] = keyword.id

                // Selected look: a stronger pink card with white text.
                cardView.setCardBackgroundColor(Color.parseColor("#FFFB97B1"))
                keywordTextView.setTextColor(Color.WHITE)

                listener?.onKeywordSelected(this, keyword.title, selectedKeyword)
            }
        }
    }

}
