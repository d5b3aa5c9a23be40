/*
 * A checked exception with a fixed message, so callers must catch or declare it.
 */
package rd.foundationkit.db;

/**
 * 实体对应的表不存在
 */
public class SqliteNoTableException extends Exception {

	public SqliteNoTableException() {
		super("表不存在");
	}
}
