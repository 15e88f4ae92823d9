/*
 * Checks that enum rows parsed from server-style JSON with Gson and written through DbManager.ENUM
 * come back from the store's queries filtered and sorted, and that UTILS.CTIdFromName resolves
 * names against the same rows. Before each test, freshDb closes the shared DbManager, discards it,
 * reopens it and seeds it, so rows that one test changes never reach the next. The seed holds type
 * 5 rows under parent 0, type 6 rows under parents 6 and 7 (one of them inactive), and two type 3
 * rows.
 */
package com.at.textileduniya;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.at.textileduniya.commons.DbManager;
import com.at.textileduniya.commons.UTILS;
import com.at.textileduniya.models.EnumList;
import com.at.textileduniya.models.IdValue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The enum list as the server sends it, stored by DbManager and read back by type and by parent,
 * and the company-type lookup built on it.
 */
@RunWith(RobolectricTestRunner.class)
public class EnumStoreTest {

    /**
     * Enum 63 is inactive, so no query may return it. "assam" is lowercase: a case-sensitive sort
     * puts "Gujarat" first ('G' before 'a'), so expecting "assam" first proves that the sort
     * ignores case.
     */
    private static final String ENUMS = "["
            + "{\"EnumID\":6,\"EnumTypeID\":5,\"ParentID\":0,\"EnumValue\":\"Gujarat\",\"IsActive\":true},"
            + "{\"EnumID\":7,\"EnumTypeID\":5,\"ParentID\":0,\"EnumValue\":\"assam\",\"IsActive\":true},"
            + "{\"EnumID\":61,\"EnumTypeID\":6,\"ParentID\":6,\"EnumValue\":\"Surat\",\"IsActive\":true},"
            + "{\"EnumID\":62,\"EnumTypeID\":6,\"ParentID\":6,\"EnumValue\":\"Ahmedabad\",\"IsActive\":true},"
            + "{\"EnumID\":71,\"EnumTypeID\":6,\"ParentID\":7,\"EnumValue\":\"Guwahati\",\"IsActive\":true},"
            + "{\"EnumID\":63,\"EnumTypeID\":6,\"ParentID\":6,\"EnumValue\":\"Old town\",\"IsActive\":false},"
            + "{\"EnumID\":17,\"EnumTypeID\":3,\"ParentID\":0,\"EnumValue\":\"Weaver\",\"IsActive\":true},"
            + "{\"EnumID\":18,\"EnumTypeID\":3,\"ParentID\":0,\"EnumValue\":\"Weaver Agent\",\"IsActive\":true}]";

    private Context context;

    @Before
    public void freshDb() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // DbManager is a static singleton: close and forget the one an earlier test in this JVM
        // opened on its own application.
        DbManager.getInstance(context).closeDb();
        // Clearing the static field makes the next getInstance build a new manager on this test's
        // application; otherwise the singleton would keep the database that was just closed.
        Field f = DbManager.class.getDeclaredField("mDatabaseManager");
        f.setAccessible(true);
        f.set(null, null);
        DbManager.getInstance(context).openDb();
        // The TypeToken carries the generic element type that erasure would otherwise lose, so
        // Gson builds EnumList objects and not maps.
        List<EnumList> list = new Gson().fromJson(ENUMS, new TypeToken<List<EnumList>>() {}.getType());
        DbManager.ENUM.insertorupdateEnum_stmt(list);
    }

    /**
     * Each row is rendered as "id=value", so one list equality checks ids, texts and order
     * together.
     */
    private static List<String> values(List<IdValue> rows) {
        List<String> out = new ArrayList<>();
        for (IdValue row : rows) {
            out.add(row.getId() + "=" + row.getValue());
        }
        return out;
    }

    @Test
    public void answersByTypeAndParent_activeOnly_sortedIgnoringCase() {
        // Type 5 holds enums 6 and 7; ignoring case, "assam" sorts before "Gujarat", giving 7 then
        // 6.
        assertEquals(List.of("7=assam", "6=Gujarat"), values(DbManager.ENUM.getEnumFromEnumId(5)));
        // Type 6 under parent 6 holds 61, 62 and 63; 63 is inactive and dropped, and "Ahmedabad"
        // sorts before "Surat".
        assertEquals(List.of("62=Ahmedabad", "61=Surat"), values(DbManager.ENUM.getEnum(6, 6)));
        assertEquals(List.of("71=Guwahati"), values(DbManager.ENUM.getEnumFromParentId(7)));
        // No type 5 row has parent 6. The answer must be an empty list, because values would throw
        // on null.
        assertEquals(List.of(), values(DbManager.ENUM.getEnum(5, 6)));
    }

    @Test
    public void resyncReplaces_inactiveAndDeletedRowsDisappear() {
        List<EnumList> again = new Gson().fromJson(
                "[{\"EnumID\":61,\"EnumTypeID\":6,\"ParentID\":6,\"EnumValue\":\"Surat City\",\"IsActive\":true}]",
                new TypeToken<List<EnumList>>() {}.getType());
        // Enum 61 arrives again with a new text and must be updated in place, not added as a
        // second row.
        DbManager.ENUM.insertorupdateEnum_stmt(again);
        DbManager.ENUM.setInActiveEnum("62");
        // deleteEnum takes the ids as one comma-separated string, space included.
        DbManager.ENUM.deleteEnum("6, 71");

        // Of 61, 62 and 63 only the renamed 61 is still active. It still shows although its parent
        // 6 was deleted, so the delete does not cascade to children.
        assertEquals(List.of("61=Surat City"), values(DbManager.ENUM.getEnum(6, 6)));
        assertEquals(List.of("7=assam"), values(DbManager.ENUM.getEnumFromEnumId(5)));
        // Enum 71 was deleted, leaving parent 7 with nothing.
        assertEquals(List.of(), values(DbManager.ENUM.getEnumFromParentId(7)));
    }

    @Test
    public void companyTypeIdFromName() {
        // The lookup matches names ignoring case ("weaver" gives 17). "Surat" exists, but as a
        // type 6 row, and yields 0.
        assertEquals(18, UTILS.CTIdFromName(context, "Weaver Agent"));
        assertEquals(17, UTILS.CTIdFromName(context, "weaver"));
        assertEquals(0, UTILS.CTIdFromName(context, "Surat"));
    }
}
