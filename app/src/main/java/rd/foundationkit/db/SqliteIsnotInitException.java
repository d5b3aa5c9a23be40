/*
 * A checked exception with a fixed message, so callers must catch or declare it.
 */
package rd.foundationkit.db;

/**
 * 数据库未初始化（未调用 RDSqliteCore.Initialization）
 */
public class SqliteIsnotInitException extends Exception {

	public SqliteIsnotInitException() {
		super("数据库未初始化");
	}
}
