/*
 * Scroll callbacks where only the state change must be implemented; onScroll defaults to doing
 * nothing.
 */
package com.pelvitix.live2d.wallpaper.ui.listener

/**
 * RecyclerView's Scroll Event
 */
interface RVScrollListener
{
    fun onScrollStateChanged( state: Int )

    fun onScroll( dx: Int, dy: Int, position: Int ) { }
}
