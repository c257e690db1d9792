package com.drabevo.vsuite.flow.repo.customer.omari;

import com.drabevo.vsuite.flow.model.menu.MenuItemBuilder;

/**
 * Base of the O'mari menus.
 */
public class OmariMenuItemBuilder extends MenuItemBuilder {
}
