/*
 * Callback interface with one hook for asking for the next batch of data.
 */
package com.pelvitix.live2d.wallpaper.ui.listener

interface RVFetchDataListener
{
     fun loadMore()
}
