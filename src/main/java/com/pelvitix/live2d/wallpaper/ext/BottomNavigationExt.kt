package com.pelvitix.live2d.wallpaper.ext

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Gives every graph of navGraphIds its own NavHostFragment in containerId, each keeping its own
 * back stack. A menu item whose id is a graph's id shows that graph's host and hides the others;
 * selecting it again returns the graph to its start. The first graph is shown unless the selected
 * item or a deep link in intent names another. The LiveData holds the NavController on show.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    val currentController = MutableLiveData<NavController>()
    val hosts = LinkedHashMap<Int, NavHostFragment>()
    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(navGraphId).also {
                fragmentManager.beginTransaction().add(containerId, it, tag).commitNow()
            }
        hosts[host.navController.graph.id] = host
    }

    fun showGraph(graphId: Int) {
        val selected = hosts[graphId] ?: return
        fragmentManager.beginTransaction().apply {
            hosts.values.forEach { if (it === selected) show(it) else hide(it) }
            setPrimaryNavigationFragment(selected)
        }.commitNow()
        currentController.value = selected.navController
    }

    val deepLinked = hosts.entries.firstOrNull { it.value.navController.handleDeepLink(intent) }?.key
    val first = deepLinked ?: selectedItemId.takeIf { hosts.containsKey(it) } ?: hosts.keys.first()
    showGraph(first)
    if (menu.findItem(first) != null) selectedItemId = first

    setOnNavigationItemSelectedListener(BottomNavigationView.OnNavigationItemSelectedListener { item ->
        hosts.containsKey(item.itemId).also { if (it) showGraph(item.itemId) }
    })
    setOnNavigationItemReselectedListener(BottomNavigationView.OnNavigationItemReselectedListener { item ->
        hosts[item.itemId]?.navController?.let { it.popBackStack(it.graph.startDestination, false) }
    })
    return currentController
}
