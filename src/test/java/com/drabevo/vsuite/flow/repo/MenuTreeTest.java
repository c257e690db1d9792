/*
 * Builds each customer's root menu and walks it to its leaves. It checks that every leaf has
 * either a flow with steps or an activity, that every receipt step's template is given inline or
 * by name in the root's receipt templates, and that the whole tree survives a JSON round trip
 * through the project's mapper.
 */
package com.drabevo.vsuite.flow.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drabevo.vsuite.flow.enums.StepTypes;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.model.flow.Receipt;
import com.drabevo.vsuite.flow.model.flow.Step;
import com.drabevo.vsuite.flow.model.menu.MenuItem;
import com.drabevo.vsuite.flow.model.menu.MenuItemBuilder;
import com.drabevo.vsuite.flow.repo.customer.mycash.MyCashAgentMenu;
import com.drabevo.vsuite.flow.repo.customer.mycash.MyCashTellerMenu;
import com.drabevo.vsuite.flow.repo.customer.mycash.ProvidenceMenu;
import com.drabevo.vsuite.flow.repo.customer.nbs.NbsAgentMenu;
import com.drabevo.vsuite.flow.repo.customer.omari.OmariMenu;
import com.drabevo.vsuite.flow.repo.customer.posb.PosbAgentMenu;
import com.drabevo.vsuite.flow.repo.customer.vas.VasAgentMenu;
import com.drabevo.vsuite.flow.repo.customer.zanaco.ZanacoAgentMenu;
import com.drabevo.vsuite.flow.repo.customer.zanaco.ZanacoAgentMerchantMenu;
import com.drabevo.vsuite.flow.repo.customer.zanaco.ZanacoDsaMenu;
import com.drabevo.vsuite.flow.util.Util;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Supplier;

/** Builds every menu from the project root, as the back end does. */
public class MenuTreeTest {

    private final ObjectMapper mapper = Util.getJacksonObjectMapper();

    @Test
    public void everyMenuBuildsWithItsLeavesAndReceiptTemplatesAndSurvivesJson() throws Exception {
        // One supplier per menu builder, so each iteration builds a fresh tree.
        List<Supplier<MenuItemBuilder>> menus = Arrays.asList(NbsAgentMenu::new, PosbAgentMenu::new, VasAgentMenu::new,
                ZanacoAgentMenu::new, ZanacoDsaMenu::new, ZanacoAgentMerchantMenu::new, OmariMenu::new,
                MyCashAgentMenu::new, MyCashTellerMenu::new, ProvidenceMenu::new);
        for (Supplier<MenuItemBuilder> menu : menus) {
            MenuItem root = menu.get().create();
            List<MenuItem> leaves = new ArrayList<>();
            leaves(root, leaves);
            // Every menu must have more than two leaves.
            assertTrue(leaves.size() > 2);
            TreeSet<String> unresolved = new TreeSet<>();
            for (MenuItem leaf : leaves) {
                // The XOR requires exactly one of a flow or an activity on each leaf, and the
                // leaf's title is used as the failure message.
                assertTrue(leaf.getTitle(), leaf.getFlow() != null ^ leaf.getActivity() != null);
                if (leaf.getFlow() != null) {
                    assertTrue(leaf.getTitle(), !leaf.getFlow().getSteps().isEmpty());
                    for (Receipt receipt : receipts(leaf.getFlow().getSteps(), new ArrayList<>())) {
                        Map<String, String> templates = root.getReceiptTemplates();
                        // A receipt is unresolved only when it has no inline template and the
                        // root's map is missing or has nothing under its template name.
                        if (receipt.getTemplate() == null && (templates == null || templates.get(receipt.getTemplateName()) == null)) {
                            unresolved.add(receipt.getTemplateName());
                        }
                    }
                }
            }
            // The message is the menu's first item title, to tell which menu failed, and the set
            // of unresolved names is expected to be empty.
            assertEquals(root.getItems().get(0).getTitle(), new TreeSet<>(), unresolved);

            String json = mapper.writeValueAsString(root);
            // Writing, reading back and writing again must give the same JSON.
            assertEquals(json, mapper.writeValueAsString(mapper.readValue(json, MenuItem.class)));
        }
    }

    /**
     * Walks the tree depth first and adds every item with no children; a root with no children
     * would be counted as a leaf itself.
     */
    private static void leaves(MenuItem item, List<MenuItem> leaves) {
        if (item.getItems().isEmpty()) {
            leaves.add(item);
        }
        for (MenuItem child : item.getItems()) {
            leaves(child, leaves);
        }
    }

    /**
     * Adds every print or download receipt step that stepsWithin yields for the given steps to
     * found, and returns that same list.
     */
    private static List<Receipt> receipts(List<Step> steps, List<Receipt> found) {
        for (Step step : FlowBuilder.stepsWithin(steps)) {
            if (step.is(StepTypes.PRINT_RECEIPT) || step.is(StepTypes.DOWNLOAD_RECEIPT)) {
                found.add(step.getReceipt());
            }
        }
        return found;
    }
}
