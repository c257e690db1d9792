/*
 * Shows the child items of one menu item as a list and passes the tapped item to the hosting
 * HomeActivity. newInstance stores the menu as JSON in the fragment arguments. onCreateView parses
 * it back and feeds its items to an adapter whose rows are filled by show. show is public and
 * static, so any row with an ImageView and a TextView can use it.
 */
package com.drabevo.vsuite.android.core.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drabevo.vsuite.android.core.databinding.FragmentMenuBinding;
import com.drabevo.vsuite.android.core.databinding.MenuitemHomeBinding;
import com.drabevo.vsuite.android.core.util.JsonUtil;
import com.drabevo.vsuite.android.core.util.ResourceUtil;
import com.drabevo.vsuite.android.core.util.Util;
import com.drabevo.vsuite.android.core.view.activity.HomeActivity;
import com.drabevo.vsuite.flow.model.menu.MenuItem;

/**
 * Lists the items of one menu entry; a tap goes to HomeActivity.openItem.
 */
public class MenuFragment extends CoreFragment {

    /**
     * Arguments key under which the menu item is stored as JSON.
     */
    private static final String MENU = "MENU";

    /**
     * The menu is stored as a JSON string, so onCreateView must parse it back with the same
     * MenuItem class.
     */
    public static MenuFragment newInstance(MenuItem menu) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putString(MENU, JsonUtil.toJson(menu));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows an item's icon (a drawable name, else an image URL) and title in a row.
     */
    public static void show(MenuItem item, ImageView icon, TextView title) {
        title.setText(item.getTitle());
        // getDrawableId returns 0 when no drawable has that name, so an unresolved name falls
        // through to the URL.
        if (item.getIcon() != null && ResourceUtil.getDrawableId(item.getIcon()) != 0) {
            icon.setImageResource(ResourceUtil.getDrawableId(item.getIcon()));
        } else if (!TextUtils.isEmpty(item.getIconUrl())) {
            Util.loadImage(icon.getContext(), item.getIconUrl(), icon);
        } else {
            // Rows are recycled, so without this a reused row would keep the previous item's icon.
            icon.setImageDrawable(null);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMenuBinding binding = FragmentMenuBinding.inflate(inflater, container, false);
        MenuItem menu = JsonUtil.fromJson(requireArguments().getString(MENU), MenuItem.class);
        // Layout id 0 is never used, since getView below builds every row itself.
        binding.menuListview.setAdapter(new ArrayAdapter<MenuItem>(requireContext(), 0, menu.getItems()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is rebound rather than inflated again.
                MenuitemHomeBinding row = convertView == null
                        ? MenuitemHomeBinding.inflate(inflater, parent, false) : MenuitemHomeBinding.bind(convertView);
                show(getItem(position), row.menuitemIcon, row.menuitemTitle);
                return row.getRoot();
            }
        });
        // The hosting activity must be a HomeActivity, or the cast throws ClassCastException on
        // the first tap.
        binding.menuListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((HomeActivity) requireActivity()).openItem((MenuItem) parent.getItemAtPosition(position));
            }
        });
        return binding.getRoot();
    }
}
