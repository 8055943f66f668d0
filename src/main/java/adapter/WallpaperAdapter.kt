/*
 * Feeds a RecyclerView grid from a list of Wallpaper records: it binds each row's name and
 * Glide-loaded image and forwards row taps to the registered listener. setWallpapers replaces the
 * full list, and the inner Filter narrows it by a case-insensitive name match. Both paths assign
 * shown, whose setter redraws the whole grid. Filtering never changes wallpapers, so every query
 * is matched against all items.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ads.AdsManager
import com.bumptech.glide.Glide
import com.dortanix.konoha.noa3studio.R
import model.Wallpaper

class WallpaperAdapter(val context: Context, val adsManager: AdsManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	/**
	 * Full list as last set; it is the only input to filtering.
	 */
	private var wallpapers = listOf<Wallpaper>()
	/**
	 * The initializer writes the backing field directly, so only later assignments call
	 * notifyDataSetChanged.
	 */
	private var shown = wallpapers
		set(value) {
			field = value
			notifyDataSetChanged()
		}
	private var listener: OnWallpaperClickListener? = null

	fun setOnWallpaperClickListener(listener: OnWallpaperClickListener) {
		this.listener = listener
	}

	fun setWallpapers(wallpapers: List<Wallpaper>) {
		this.wallpapers = wallpapers
		shown = wallpapers
	}

	override fun getItemCount() = shown.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
		object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false)) {}

	/**
	 * Each bind sets the click listener again, so a recycled row always reports the wallpaper it
	 * now shows.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder.itemView) {
		val wallpaper = shown[position]
		findViewById<TextView>(R.id.tvName)!!.text = wallpaper.name
		Glide.with(context).load(wallpaper.url).into(findViewById<ImageView>(R.id.imgWallpaper)!!)
		setOnClickListener { listener?.onWallpaperClick(wallpaper) }
	}

	/**
	 * android.widget.Filter runs performFiltering on a worker thread and publishResults on the
	 * main thread, where changing shown is allowed.
	 */
	inner class Filter : android.widget.Filter() {
		/**
		 * The match is case-insensitive, so "fLa" keeps "Flame". An empty query matches every name
		 * and brings the full list back.
		 */
		override fun performFiltering(query: CharSequence) =
			FilterResults().apply { values = wallpapers.filter { it.name.contains(query, true) } }

		@Suppress("UNCHECKED_CAST")
		override fun publishResults(query: CharSequence, results: FilterResults) {
			shown = results.values as List<Wallpaper>
		}
	}
}
