/*
 * Checks the app's start-up wiring and its local stores without a login or a back end. The
 * injected BackEndApi must be the Ng implementation, and with no menu stored the main menu holds a
 * not-configured item. The DAO tests save through injected instances and read back through newly
 * made ones, so a pass shows the data was stored, not just held in one object.
 */
package com.drabevo.vsuite.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drabevo.vsuite.android.agency.nbs.model.dao.TransactionDao;
import com.drabevo.vsuite.android.agency.nbs.model.dao.TransactionDaoImpl;
import com.drabevo.vsuite.android.agency.nbs.model.entity.Transaction;
import com.drabevo.vsuite.android.core.api.BackEndApi;
import com.drabevo.vsuite.android.core.api.ng.NgBackEndApi;
import com.drabevo.vsuite.android.core.model.dao.DocumentDao;
import com.drabevo.vsuite.android.core.model.dao.DocumentDaoImpl;
import com.drabevo.vsuite.android.core.model.entity.Document;
import com.drabevo.vsuite.android.core.util.IocUtil;
import com.drabevo.vsuite.flow.model.menu.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreApplicationTest {

    @Test
    public void appStartsWithTheNgServicesAndTheFallbackMenu() {
        assertTrue(IocUtil.inject(BackEndApi.class) instanceof NgBackEndApi);
        MenuItem menu = CoreApplication.getInstance().getMainMenu();
        // With no menu stored, the first item is the not-configured entry, whose flow opens with a
        // FORM step.
        MenuItem notConfigured = menu.getItems().get(0);
        assertEquals(CoreApplication.context().getString(R.string.main_menu_not_configured_title), notConfigured.getTitle());
        assertEquals("FORM", notConfigured.getFlow().getSteps().get(0).getStepType());
    }

    @Test
    public void daoKeepsEntitiesAcrossInstancesAndPendingDocumentsApart() {
        // Saves one PENDING_UPLOAD document and one UPLOADED document; only the first may count as
        // pending.
        Document pending = document("file:///photo1.jpg", DocumentDao.PENDING_UPLOAD);
        IocUtil.inject(DocumentDao.class).save(pending);
        IocUtil.inject(DocumentDao.class).save(document("file:///photo2.jpg", "UPLOADED"));

        DocumentDao reopened = new DocumentDaoImpl();
        assertEquals("Customer Photo", reopened.get("file:///photo1.jpg").getDisplayName());
        assertEquals(1, reopened.getPending().size());
        assertEquals("file:///photo1.jpg", reopened.getPending().get(0).getId());

        // Saving the same id again replaces the entry: the pending list empties while the total
        // stays at two.
        pending.setStatus("UPLOADED");
        reopened.save(pending);
        assertTrue(reopened.getPending().isEmpty());
        assertEquals(2, reopened.getAll().size());
        // Deletion is by id, and a further new instance no longer finds the document.
        reopened.delete("file:///photo1.jpg");
        assertNull(new DocumentDaoImpl().get("file:///photo1.jpg"));
    }

    @Test
    public void transactionsWithoutAnIdGetOne() {
        TransactionDao transactions = new TransactionDaoImpl();
        Transaction transaction = new Transaction();
        transaction.setResponseCode("000");
        // A transaction saved without an id gets one set on the object itself, and the injected
        // DAO finds it by that id.
        transactions.save(transaction);
        assertFalse(transaction.getId().isEmpty());
        assertEquals("000", IocUtil.inject(TransactionDao.class).get(transaction.getId()).getResponseCode());
    }

    private static Document document(String id, String status) {
        Document document = new Document();
        document.setId(id);
        document.setDisplayName("Customer Photo");
        document.setStatus(status);
        return document;
    }
}
