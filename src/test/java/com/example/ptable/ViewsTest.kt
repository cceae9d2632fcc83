/*
 * Tests the view-based parts outside Compose: generated view bindings and a navigation graph. Each
 * game binding must inflate to a ConstraintLayout root with the main id. The main menu binding's
 * fields must be the same views found by id, and bind must throw on a view lacking the required
 * children. The navigation test hosts nav_graph3 in a plain FragmentActivity and checks that the
 * first fragment's button moves to the second fragment.
 */
package com.example.ptable

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.ptable.databinding.ActivityAtomicNameBinding
import com.example.ptable.databinding.ActivityAtomicNumberBinding
import com.example.ptable.databinding.ActivityAtomicSymbolBinding
import com.example.ptable.databinding.ActivityChallengeBinding
import com.example.ptable.databinding.ActivityDragAndDropBinding
import com.example.ptable.databinding.ActivityMainMenuBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ViewsTest {
    /**
     * Inflation uses a context wrapped in the app theme, so themed attributes in the layouts
     * resolve.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_PTable)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun eachBindingInflatesItsLayoutAndBindsItsViews() {
        listOf(
            ActivityAtomicNameBinding.inflate(inflater).main,
            ActivityAtomicNumberBinding.inflate(inflater).main,
            ActivityAtomicSymbolBinding.inflate(inflater).main,
            ActivityChallengeBinding.inflate(inflater).main,
            ActivityDragAndDropBinding.inflate(inflater).main,
        ).forEach { main ->
            assertTrue(main is ConstraintLayout)
            assertEquals(R.id.main, main.id)
        }
        val menu = ActivityMainMenuBinding.inflate(inflater)
        // assertSame checks that the binding holds the very views in its hierarchy, not copies.
        assertSame(menu.fab, menu.root.findViewById(R.id.fab))
        assertSame(menu.toolbar, menu.root.findViewById(R.id.toolbar))
    }

    @Test
    fun bindOnAViewWithoutItsChildThrows() {
        // An empty FrameLayout has no child with the fab id, so bind throws, and the message gives
        // the id as package:type/name.
        val error = assertThrows(NullPointerException::class.java) { ActivityMainMenuBinding.bind(FrameLayout(context)) }
        assertEquals("Missing required view with ID: com.example.ptable:id/fab", error.message)
    }

    @Test
    fun firstButtonNavigatesToTheSecondFragment() {
        // setup drives the activity to resumed, so fragments can attach right away.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment.create(R.navigation.nav_graph3)
        // commitNow attaches the host synchronously, and making it primary lets it handle back
        // navigation.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        assertEquals(R.id.First3Fragment, host.navController.currentDestination?.id)
        host.requireView().findViewById<android.view.View>(R.id.button_first)!!.performClick()
        // Navigation runs on the main looper, so it is idled before the destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.Second3Fragment, host.navController.currentDestination?.id)
        // Besides the destination id, the displayed fragment must be a Second3Fragment instance.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is Second3Fragment)
    }
}
