package com.at.textileduniya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.at.textileduniya.commons.CONSTANTS;
import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.WebAPIRequest;
import com.at.textileduniya.models.AllDealsIn;
import com.at.textileduniya.models.GetAllEnum;
import com.at.textileduniya.models.IdValue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The master data the splash syncs from the server, stored the way SplashActivity stores it, answers
 * the lists the screens ask for with the ids in CONSTANTS.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest {

    @BeforeClass
    public static void server() {
        StubServer.startOnce();
    }

    private static List<Integer> ids(List<IdValue> rows) {
        List<Integer> out = new ArrayList<>();
        for (IdValue row : rows) out.add(row.getId());
        return out;
    }

    @Test
    public void splashSyncFillsTheListsTheScreensAskFor() throws Exception {
        // DbManager is a static singleton; forget the one an earlier test in this JVM opened.
        for (String name : new String[]{"mDatabaseManager", "mDatabase"}) {
            Field f = DbManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        Context app = RuntimeEnvironment.getApplication();
        GetAllEnum sync = (GetAllEnum) new WebAPIRequest(app).GetAllData(new GetAllEnum(), "");
        assertTrue(sync.getStatus());
        DbManager.getInstance(app).openDb();
        DbManager.ENUM.insertorupdateEnum_stmt(sync.getEnumList());

        // Guest search: the company types 9..21 (LoginActivity).
        List<Integer> types = ids(DbManager.ENUM.getEnum(CONSTANTS.EnumTypeCompanyType, 0));
        types.sort(null);
        assertEquals(13, types.size());
        assertEquals(CONSTANTS.EnumCompanyTypeCustomers, (int) types.get(0));
        assertEquals(CONSTANTS.EnumCompanyTypeLaceMfgs, (int) types.get(12));
        // Search filter: states under EnumTypeState, then each state's cities.
        List<IdValue> states = DbManager.ENUM.getEnum(CONSTANTS.EnumTypeState, CONSTANTS.EnumTypeState);
        assertEquals(ids(states), ids(DbManager.ENUM.getEnumFromEnumId(CONSTANTS.EnumTypeState)));
        assertFalse(DbManager.ENUM.getEnum(CONSTANTS.EnumTypeCity, states.get(0).getId()).isEmpty());
        // Product form: item types without "Others", and the saree, mill, fabric and quality lists.
        List<Integer> items = new ArrayList<>();
        for (AllDealsIn d : DbManager.ENUM.getTypeOfItem(CONSTANTS.EnumTypeDealsIn)) items.add(d.getDealsInId());
        assertTrue(items.contains(CONSTANTS.Saree) && items.contains(CONSTANTS.Suit) && items.contains(CONSTANTS.Shirt));
        assertFalse(items.contains(CONSTANTS.EnumID_Others));
        assertTrue(ids(DbManager.ENUM.getEnum(CONSTANTS.EnumTypeIDItemAttributes, CONSTANTS.Saree)).contains(CONSTANTS.EnumTypeOfSaree_PrintWork));
        assertTrue(ids(DbManager.ENUM.getEnum(CONSTANTS.EnumTypeIDItemAttributes, CONSTANTS.EnumTypeTypesofMills)).contains(CONSTANTS.EnumTypeOfMills_Dyeing));
        assertFalse(DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfFabrics, CONSTANTS.EnumTypeOfMills_Dyeing).isEmpty());
        List<IdValue> weaverFabrics = DbManager.ENUM.getEnumFromParentId(CONSTANTS.EnumWeaverstypeofFabrics);
        assertFalse(DbManager.ENUM.getEnum(CONSTANTS.EnumQualityOfFabrics, weaverFabrics.get(0).getId()).isEmpty());
        // The two routes to the work, border and packaging lists give the same rows.
        assertEquals(ids(DbManager.ENUM.getEnum(CONSTANTS.EnumTypeIDItemAttributes, CONSTANTS.EnumIDTypeOfWork)),
                ids(DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfWork, CONSTANTS.EnumTypeOfWork_ParentId)));
        assertEquals(ids(DbManager.ENUM.getEnumFromParentId(CONSTANTS.EnumTypeTypesofBorder)),
                ids(DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfBorder, CONSTANTS.EnumTypeOfBorder_ParentId)));
        assertEquals(ids(DbManager.ENUM.getEnumFromEnumId(CONSTANTS.EnumTypePackingType)),
                ids(DbManager.ENUM.getEnum(CONSTANTS.EnumTypeOfPackaging, CONSTANTS.EnumTypeOfPackaging_ParentId)));
    }
}
