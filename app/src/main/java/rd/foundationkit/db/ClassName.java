/*
 * A plain bean that pairs a class name with a table name. It has a no-argument constructor and a
 * getter and setter for each field, so reflection can fill it.
 */
package rd.foundationkit.db;

/**
 * 类名与表名对照表的实体（RDSqliteCore 通过反射读写）
 */
public class ClassName {

	private String className;
	private String tableName;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
