/*
 * Builds the home screen. onCreate picks a menu tree, lists its top-level items in the side drawer
 * and, on a fresh start only, puts a MenuFragment for that tree in the fragment container. The
 * tree comes from the first stored ApplicationMenu row when that row carries data, else from the
 * application object. Drawer taps close the drawer and go through openItem. openItem pushes a
 * submenu page onto the back stack, starts the flow screen with the flow as JSON, or starts a
 * named activity, clearing the task when that activity is a login screen.
 */
package com.drabevo.vsuite.android.core.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drabevo.vsuite.android.core.CoreApplication;
import com.drabevo.vsuite.android.core.R;
import com.drabevo.vsuite.android.core.databinding.ActivityHomeBinding;
import com.drabevo.vsuite.android.core.databinding.DrawerItemBinding;
import com.drabevo.vsuite.android.core.databinding.MenuitemDrawerBinding;
import com.drabevo.vsuite.android.core.model.dao.DaoImpl;
import com.drabevo.vsuite.android.core.model.entity.ApplicationMenu;
import com.drabevo.vsuite.android.core.model.entity.User;
import com.drabevo.vsuite.android.core.util.JsonUtil;
import com.drabevo.vsuite.android.core.view.fragment.MenuFragment;
import com.drabevo.vsuite.flow.model.menu.MenuItem;

import java.util.List;

/**
 * The main menu: the menu kept at login, else the application's own. The drawer lists the top
 * entries too.
 */
public class HomeActivity extends CoreActivity {

    /**
     * The layout root, assigned in setContentView; the drawer click listener uses it to close the
     * drawer before navigating.
     */
    private DrawerLayout drawerLayout;

    @Override
    protected void setContentView() {
        ActivityHomeBinding binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The binding's root is the DrawerLayout itself, so no lookup by id is needed.
        drawerLayout = binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One tree feeds both the drawer list and the first menu page.
        MenuItem menu = getMainMenu();
        setUpDrawer(menu);
        // After a configuration change the fragment manager restores the existing MenuFragment and
        // its back stack, so replacing it again would throw away the submenu the user was on.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, MenuFragment.newInstance(menu))
                    .commit();
        }
    }

    private MenuItem getMainMenu() {
        // Only the first row is read; an empty table, or a first row with null data, falls back to
        // the application's built-in menu.
        List<ApplicationMenu> menus = new DaoImpl<>(ApplicationMenu.class, false).getAll();
        if (!menus.isEmpty() && menus.get(0).getData() != null) {
            // The stored data is the JSON form of a MenuItem tree.
            return JsonUtil.fromJson(menus.get(0).getData(), MenuItem.class);
        }
        return CoreApplication.getInstance().getMainMenu();
    }

    private void setUpDrawer(MenuItem menu) {
        ListView drawer = findViewById(R.id.left_drawer);
        // The header shows the first stored user's first and last name; with no stored user the
        // drawer has no header.
        List<User> users = new DaoImpl<>(User.class, false).getAll();
        if (!users.isEmpty()) {
            DrawerItemBinding header = DrawerItemBinding.inflate(getLayoutInflater(), drawer, false);
            header.getRoot().setText(users.get(0).getFirstName() + " " + users.get(0).getLastName());
            // The false flag keeps the header from being selectable. Because of the header, list
            // positions are shifted by one, so the click listener asks the parent for its item
            // rather than indexing the menu items directly.
            drawer.addHeaderView(header.getRoot(), null, false);
        }
        // Resource id 0 is harmless here because getView below builds every row itself and never
        // uses ArrayAdapter's default row creation.
        drawer.setAdapter(new ArrayAdapter<MenuItem>(this, 0, menu.getItems()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is rebound instead of inflated again; MenuFragment.show fills the
                // row's icon and title from the item.
                MenuitemDrawerBinding row = convertView == null
                        ? MenuitemDrawerBinding.inflate(getLayoutInflater(), parent, false) : MenuitemDrawerBinding.bind(convertView);
                MenuFragment.show(getItem(position), row.menuitemIcon, row.menuitemTitle);
                return row.getRoot();
            }
        });
        drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerLayout.closeDrawer(GravityCompat.START);
                openItem((MenuItem) parent.getItemAtPosition(position));
            }
        });
    }

    /**
     * An item with items opens them; one with a flow runs it; one with an activity opens the
     * manifest activity of that simple name, or the one standing for the core class of that name.
     */
    public void openItem(MenuItem item) {
        // The checks run in order, so an item with children opens as a submenu even if it also
        // names a flow or an activity. An item with none of the three does nothing.
        if (!item.getItems().isEmpty()) {
            // The title names the back-stack entry; pressing back pops this page and returns to
            // the parent menu.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, MenuFragment.newInstance(item))
                    .addToBackStack(item.getTitle())
                    .commit();
        } else if (item.getFlow() != null) {
            // The flow travels as JSON in the PARAM extra, to whichever activity
            // getManifestActivity maps FlowActivity to.
            startActivity(new Intent(this, CoreApplication.getManifestActivity(FlowActivity.class))
                    .putExtra("PARAM", JsonUtil.toJson(item.getFlow())));
        } else if (item.getActivity() != null) {
            Class<? extends Activity> activity = manifestActivity(item.getActivity());
            if (activity == null) {
                showWarnDialog(item.getTitle() + " is not available in this application.");
            } else if (LoginActivity.class.isAssignableFrom(activity)) {
                // Reaching a login screen clears the whole task and finishes this activity, so
                // back cannot return to the menu.
                startActivity(new Intent(this, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            } else {
                startActivity(new Intent(this, activity));
            }
        }
    }

    /**
     * Looks the simple name up among the manifest activities first. Failing that, it treats the
     * name as a class in CoreActivity's package, e.g. LoginActivity becomes
     * com.drabevo.vsuite.android.core.view.activity.LoginActivity, and maps that class to its
     * manifest activity. Returns null when no such class exists, which openItem turns into a
     * warning.
     */
    private static Class<? extends Activity> manifestActivity(String name) {
        Class<? extends Activity> activity = CoreApplication.getManifestActivity(name);
        if (activity == null) {
            try {
                activity = CoreApplication.getManifestActivity(
                        Class.forName(CoreActivity.class.getPackage().getName() + "." + name).asSubclass(Activity.class));
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return activity;
    }
}
