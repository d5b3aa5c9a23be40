/*
 * Runs RDSqliteCore's create, insert, update, delete, query and drop on a Note bean whose class
 * name is the table name and whose fields match the column names. A call made before
 * Initialization must throw SqliteIsnotInitException. Each call after that returns a count that is
 * checked step by step.
 */
package rd.foundationkit.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RDSqliteCoreTest {

    /**
     * Note offers a public no-argument constructor plus a getter and setter for each field, and
     * QUERY hands back Note objects with both fields filled.
     */
    public static class Note {
        private int id;
        private String text;

        public Note() {
        }

        Note(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
    }

    @Test
    public void tableLifecycleOnABean() throws Exception {
        try {
            RDSqliteCore.INSERT(new Note(1, "a"));
            fail("used before Initialization");
        } catch (SqliteIsnotInitException expected) {
        }
        RDSqliteCore.Initialization(RuntimeEnvironment.getApplication(), "test.db");
        Map<String, String> columns = new HashMap<>();
        columns.put("id", "INTEGER PRIMARY KEY");
        columns.put("text", "VARCHAR(50)");
        assertEquals(1, RDSqliteCore.CREATETABLE(columns, Note.class));
        // Creating a table that already exists returns 0 instead of failing.
        assertEquals(0, RDSqliteCore.CREATETABLE(columns, Note.class));

        // Quotes in text values are doubled in the generated INSERT and UPDATE statements.
        assertEquals(1, RDSqliteCore.INSERT(new Note(1, "it's")));
        // A list insert returns the number of rows written, here 2.
        assertEquals(2, RDSqliteCore.INSERT(Arrays.asList(new Note(2, "b"), new Note(3, "c"))));
        // UPDATE matches rows on the named key column id.
        assertEquals(1, RDSqliteCore.UPDATE(new Note(2, "o'k"), "id"));
        assertEquals(1, RDSqliteCore.DELETE(Note.class, "id=?", new String[]{"3"}));

        // The where clause is passed as written, with ? placeholders; after row 3 is deleted, rows
        // 1 and 2 remain in id order.
        List<Note> notes = RDSqliteCore.QUERY("where id > ? order by id", new String[]{"0"}, Note.class);
        assertEquals(2, notes.size());
        assertEquals("it's", notes.get(0).getText());
        assertEquals(2, notes.get(1).getId());
        assertEquals("o'k", notes.get(1).getText());

        assertEquals(1, RDSqliteCore.DROPTABLE(Note.class));
        assertFalse(RDSqliteCore.tabIsExist("Note"));
        assertNull(RDSqliteCore.QUERY("", null, Note.class));// a failed query is no empty result
    }
}
