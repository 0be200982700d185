package com.torneren.android.app.searchScreen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.data.SearchHit
import com.torneren.android.app.databinding.SearchhitRowBinding
import com.torneren.android.app.utils.Navigator

/**
 * The search hits; a tap opens the hit's content.
 */
class SearchHitsItemAdapter : RecyclerView.Adapter<SearchHitsItemAdapter.HitViewHolder>() {
    private val hits = mutableListOf<SearchHit>()

    class HitViewHolder(val binding: SearchhitRowBinding) : RecyclerView.ViewHolder(binding.root)

    fun addHits(newHits: List<SearchHit>) {
        val start = hits.size
        hits += newHits
        notifyItemRangeInserted(start, newHits.size)
    }

    fun clearHits() {
        hits.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = hits.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HitViewHolder(SearchhitRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: HitViewHolder, position: Int) {
        val hit = hits[position]
        holder.binding.hitHeadingTv.text = hit.heading
        holder.binding.hitTitleTv.text = hit.title
        holder.binding.hitTextTv.text = hit.text
        holder.binding.root.setOnClickListener { Navigator.startArticleDetailActivity(it.context, hit.coid) }
    }
}
