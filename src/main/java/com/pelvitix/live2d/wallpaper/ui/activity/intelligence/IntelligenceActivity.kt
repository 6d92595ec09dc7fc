/*
 * Screen where the user picks keywords and asks for a generated image. Keyword categories first
 * come from a bundled JSON asset, and the view model's config later replaces them in the adapter.
 * Pressing generate shows a loading indicator and sends the adapter's selected ids to the view
 * model. When an image key arrives, it is stored in SPUtils under "tempImageKey", the selection is
 * cleared and the result screen opens.
 */
package com.pelvitix.live2d.wallpaper.ui.activity.intelligence

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.pelvitix.live2d.wallpaper.data.model.IntelligenceResponse
import com.pelvitix.live2d.wallpaper.databinding.ActivityIntelligenceBinding
import com.pelvitix.live2d.wallpaper.utils.ShowUtils
import com.pelvitix.live2d.wallpaper.utils.ThinkingAnalyticsUtil
import java.io.InputStreamReader

class IntelligenceActivity : BaseActivity() {

    private lateinit var binding: ActivityIntelligenceBinding
    private val viewModel by viewModels<IntelligenceViewModel>()

    private lateinit var response: IntelligenceResponse
    /**
     * Lazy so that it is first built inside updateView, after readLocalConfig has set the lateinit
     * response; touching it earlier would throw.
     */
    private val adapter by lazy {
        IntelligenceKeywordAdapter().also {
            it.setNewData(response.list.toMutableList())
        }
    }
    private val layoutManager by lazy {
        // A single-column vertical staggered grid, so the category rows stack one under another.
        StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before updateView, because the adapter's first access reads response.
        readLocalConfig()

        binding = ActivityIntelligenceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        updateView()
        observe()
        viewModel.requestConfig()
    }

    private fun readLocalConfig() {
        val inputStream = assets.open("intelligence.json")
        val inputStreamReader = InputStreamReader(inputStream)
        val json = inputStreamReader.use { it.readText() }
        val gson = Gson()
        response = gson.fromJson(json, IntelligenceResponse::class.java)
    }

    private fun observe() {
        viewModel.imageData.observe(this) {
            // A null key skips navigation, but the loading indicator is still hidden below.
            it?.let { tempImageKey ->
                adapter.selectedKeyword.clear()
                // Rebinding the rows builds fresh inner keyword adapters, so the highlighted cards
                // are reset to match the emptied id list.
                adapter.notifyDataSetChanged()

                SPUtils.getInstance().put("tempImageKey", tempImageKey)

                val intent = Intent(this@IntelligenceActivity, IntelligenceResultActivity::class.java)
                startActivity(intent)
            }

            ShowUtils.hideLoadingUi()
        }

        viewModel.intelligenceConfig.observe(this) {
            // The remote config replaces the asset data; the current selection ids are kept as
            // they are.
            response = it
            adapter.setNewData(response.list.toMutableList())
        }
    }

    private fun updateView() {
        binding.backButton.setOnClickListener {
            finish()
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager

        binding.generateButton.setOnClickListener {
            ShowUtils.showLoadingUI(this, "生成中...")
            // The live selectedKeyword list itself is passed, not a copy.
            viewModel.requestImage(adapter.selectedKeyword)

            ThinkingAnalyticsUtil().thinkingTrackEvent("ClickCreateAI", emptyMap())
        }

        binding.checkProgress.setOnClickListener {
            val intent = Intent(this@IntelligenceActivity, IntelligenceResultActivity::class.java)
            startActivity(intent)
        }
    }

}
