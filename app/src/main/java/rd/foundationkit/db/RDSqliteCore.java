/*
 * Maps plain Java beans to SQLite tables through reflection, sharing one static database handle
 * stored under the app's files directory. Initialization must run first: it creates a registry
 * table pairing each bean's full class name with its table name, and the other public operations
 * except tabIsExist and CLOSEDB throw SqliteIsnotInitException until it has run. CREATETABLE and
 * DROPTABLE add and remove registry rows along with the tables, and INSERT, UPDATE and DELETE look
 * the bean's class up in that registry before touching data. Columns and values come from the
 * bean's declared fields and their get/set methods, and the data operations close the handle when
 * done, so createDB reopens it on the next call.
 */
package rd.foundationkit.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * function:数据库操作
 * 
 */
public class RDSqliteCore {


	/**
	 * 两个类的简单类名不能重复
	 * 
	 */


	private static SQLiteDatabase db = null;
	/**
	 * File path of the database, built by Initialization; createDB opens the shared static handle
	 * from this path, so it must be set before any open.
	 */
	private static String dbpath = null;
	/**
	 * Set only by Initialization; the public operations check it and throw
	 * SqliteIsnotInitException while it is false.
	 */
	private static boolean ISINIT=false;
	/**
	 * Name of the registry table, whose className column holds a bean's full class name and whose
	 * tableName column holds the table created for it.
	 */
	private static final  String CLASSNAME ="ClassName";
	
	/**
	 * Builds the database path, creates the registry on first use, then marks the class as
	 * initialized, whether or not the registry already existed.
	 */
	public static void Initialization(Context context,String DBName)
	{
		dbpath =context.getFilesDir().toString()+"/"+DBName;
		// tabIsExist opens the database at the new path and closes it again, so createDB below
		// reopens a fresh handle.
		if (!tabIsExist(CLASSNAME)) {
			SQLiteDatabase dbItem = createDB();
			try {
				
				// Creating the registry and inserting its first row are one transaction, so a
				// failed insert leaves no half-built registry behind.
				dbItem.beginTransaction();
				String sql = "CREATE TABLE " + CLASSNAME + " ("
						+ "className VARCHAR(50) PRIMARY KEY NOT NULL UNIQUE" + ","
						+ "tableName VARCHAR(50)" + ")";
				dbItem.execSQL(sql);
				
				// Registers the ClassName bean itself, so DELETE can find the registry table
				// through getClassNameBean when DROPTABLE removes other rows.
				sql = "INSERT INTO "+CLASSNAME+" VALUES(" + "'"
						+ ClassName.class.getName() + "'," + "'"
						+ ClassName.class.getSimpleName() + "'" + ")";
			
				dbItem.execSQL(sql);
				dbItem.setTransactionSuccessful();
				
			}finally{
				
				// Without setTransactionSuccessful having run, endTransaction rolls the table
				// creation back; the handle is closed either way.
				dbItem.endTransaction();
				dbItem.close();
				
			}
			
		}
		// Reached even if table creation threw, since the exception from the try propagates only
		// after finally; in that case this line is skipped and the flag stays false.
		ISINIT=true;
	
	}
	/**
	 * 创建或者打开数据库，私有方法
	 * 
	 * @return SQLiteDatabase实例
	 */
	private static SQLiteDatabase createDB() {
		// Reuses the static handle while it is open; when it is null or was closed by an earlier
		// operation, it opens the file at dbpath again.
		if (db == null) {
			db = SQLiteDatabase.openOrCreateDatabase(dbpath, null);
		} else {
			if (!db.isOpen()) {
				db = SQLiteDatabase.openOrCreateDatabase(dbpath, null);
			} else {
				return db;
			}
		}
		return db;
	}

	/**
	 * 获得数据库实例
	 * @return SQLiteDatabase实例
	 * @throws SqliteIsnotInitException 
	 */
	public static SQLiteDatabase getDB() throws SqliteIsnotInitException {
		// Returns the shared handle; any later data operation closes it when it finishes, so a
		// caller holding it must not expect it to stay open.
		if(!ISINIT)
			throw new SqliteIsnotInitException();
		return createDB();
	}
	
	/**
	 * 关闭数据库
	 */
	public static void CLOSEDB()
	{
		// Safe to call repeatedly; an unopened or already closed handle is left alone.
		if(db!=null && db.isOpen())
			db.close();
	}
	/**
	 * 创建表 注意：
	 * map.put(字段名,字段的属性);
	 * 
	 * @return 0表示创建时已存在，-1表示错误，1正常
	 * @throws SqliteIsnotInitException 
	 */
	public static  int CREATETABLE( Map<String,String> map,Class class_db) throws SqliteIsnotInitException
	{
		if(!ISINIT)
			throw new SqliteIsnotInitException();
		
		SQLiteDatabase dbItem = createDB();
		try {
			// Existence is decided by the registry row for the full class name, not by asking
			// SQLite whether the table exists.
			if (getClassNameBean(class_db,dbItem)!=null) {
				Log.w("datebase error!!!!", "该表已创建!!!!!");
				return 0;
			} else {
				String table_name =class_db.getSimpleName();
				String sql = "CREATE TABLE " + table_name + " (";
				if (map.size() > 0) {
					Set<Map.Entry<String, String>> set = map.entrySet();
					int i = 0;
					for (Iterator<Map.Entry<String, String>> it = set.iterator(); it
							.hasNext();) {
						Map.Entry<String, String> entry = it.next();
						if (i == 0) {
							sql = sql + entry.getKey() + " "
									+ entry.getValue();
						} else {
							sql = sql + "," + entry.getKey() + " "
									+ entry.getValue();
						}
						i++;
					}
				}
				sql = sql + ")";
				dbItem.execSQL(sql);
				// Records the new table in the registry so the insert, update, delete and drop
				// operations can find it by class.
				sql = "INSERT INTO "+CLASSNAME+" VALUES(" + "'" + class_db.getName()
						+ "'," + "'" + class_db.getSimpleName() + "'" + ")";
				dbItem.execSQL(sql);

				return 1;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}finally{
			// The handle is closed on every path, including the early return 0.
			dbItem.close();// 关闭数据库
		}
	}

	/**
	 * 删除表 
	 * @return 0表示表不存在或出错，1正常
	 * @throws SqliteIsnotInitException 
	 * @throws SqliteNoTableException 
	 */
	public static  int DROPTABLE( Class  class_db) throws SqliteIsnotInitException, SqliteNoTableException
	{
		if(!ISINIT)
			throw new SqliteIsnotInitException();
		SQLiteDatabase dbItem = createDB();
		ClassName cn=null;
		try {
			cn = getClassNameBean(class_db, dbItem);
			if (cn == null) {
				// Thrown inside the try, so the catch below turns an unregistered class into a
				// return value of 0 rather than passing the exception to the caller.
				throw new SqliteNoTableException();
				
			} else {
				String sql = "drop table " + cn.getTableName();
				dbItem.execSQL(sql);
				}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			dbItem.close();// 关闭数据库
		}
		// Runs only after the drop succeeded; DELETE reopens the handle closed in finally and
		// removes the row keyed by the full class name.
		DELETE(ClassName.class, "className=?", new String[]{cn.getClassName()} );
		return 1;
	}

	/**
	 * 插入数据 object仅限表实体bean或bean list
	 * @return -1有异常，0:对象为null，大于0返回成功的刷入条数
	 * @throws SqliteNoTableException 
	 * @throws SqliteIsnotInitException 
	 */
	public static int INSERT(List bean) throws SqliteNoTableException, SqliteIsnotInitException
	{
		if(!ISINIT)
			throw new SqliteIsnotInitException();
		int successNum=0;
		SQLiteDatabase dbItem=createDB();
		// A null list returns 0 after closing the handle, the same as an empty list below.
		if(bean==null)
		{
			if(dbItem.inTransaction())
				dbItem.endTransaction();
			dbItem.close();// 关闭数据库
			return 0;
		}
		try
		{
			if(bean.size()<=0)
				return 0;
			ClassName cn=getClassNameBean(bean.get(0).getClass(),dbItem);
			if(cn==null)
				throw new SqliteNoTableException();
			// Column names and field types are read once from the first element and reused for
			// every row.
			String[] attributes=getAttributes(bean.get(0));
			String[] attributesType=getAttributesType(bean.get(0).getClass());
			dbItem.beginTransaction();
			for(int i=0;i<bean.size();i++)
			{
				// Each row is a literal SQL statement built from the bean's getter values, not a
				// bound-parameter insert.
				String sql = getInsertSQL(bean.get(i), attributes, attributesType, cn.getTableName());
				dbItem.execSQL(sql);
				successNum++;
			}
			dbItem.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return -1;
		}
		finally{
			// 只有已开启事务时才结束事务
			if(dbItem.inTransaction())
				dbItem.endTransaction();
			dbItem.close();// 关闭数据库
		}
		return successNum;
	}
	/**
	 * Inserts one bean and returns 1, or hands a List to the list overload; returns 0 for null and
	 * -1 when lookup or execution throws.
	 */
	public static int INSERT(Object bean) throws SqliteNoTableException, SqliteIsnotInitException {
		if(!ISINIT)
			throw new SqliteIsnotInitException();
		int successNum = 0;
		if(bean instanceof List)
		{
			successNum=INSERT((List)bean);
		}
		else
		{
			SQLiteDatabase dbItem = createDB();
			if (bean == null) {
				dbItem.close();// 关闭数据库
				return 0;
			}
			try {
				ClassName cn = getClassNameBean(bean.getClass(), dbItem);
				if (cn == null) {
					throw new SqliteNoTableException();

				} else {
					String[] attributes = getAttributes(bean);
					String[] attributesType = getAttributesType(bean.getClass());
					String sql = getInsertSQL(bean, attributes, attributesType,
							cn.getTableName());
					dbItem.execSQL(sql);
					successNum++;
				}

			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			} finally {
				dbItem.close();// 关闭数据库
			}
			Log.e("successNum", successNum+"");
		}
		return successNum;
	}

	/**
	 * 删除
	 * 
	 * @param whereClause
	 *            删除条件如为空则删除全部数据
	 * @return -1有异常，大于0返回成功的删除条数
	 * @throws SqliteNoTableException 
	 * @throws SqliteIsnotInitException 
	 */
	public static int DELETE(Class class_ob, String whereClause,
			String[] whereArgs) throws SqliteIsnotInitException, SqliteNoTableException {
		if(!ISINIT)
			throw new SqliteIsnotInitException();
		SQLiteDatabase dbItem = createDB();
		try {
			ClassName cn = getClassNameBean(class_ob, dbItem);
			if (cn == null) {
				throw new SqliteNoTableException();

			} else {
				// whereClause and whereArgs go straight to SQLiteDatabase.delete, so a null
				// whereClause deletes every row; the return value is the number of rows removed.
				return dbItem.delete(cn.getTableName(), whereClause, whereArgs);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
    		} finally {
			dbItem.close();// 关闭数据库
		}
	}

	/**
	 * 更新 !!!!!primarykey 为java bean 中主键名称
	 * @return -1表示错误，大于0成功的条数,0表示对象为null
	 * @throws SqliteIsnotInitException 
	 * @throws SqliteNoTableException 
	 */
	public static int UPDATE(Object bean, String primarykey) throws SqliteIsnotInitException, SqliteNoTableException {
		if(!ISINIT)
			throw new SqliteIsnotInitException();
		int successNUM=0;
		// A List is routed to the list overload, which wraps all updates in one transaction.
		if(bean instanceof List)
		{
			successNUM=UPDATE((List)bean, primarykey);
		}
		else{
			SQLiteDatabase dbItem=createDB();
			if(bean==null)
			{
				dbItem.close();// 关闭数据库
				return 0;
			}
			try {
				ClassName cn = getClassNameBean(bean.getClass(), dbItem);
				if (cn == null) {
					throw new SqliteNoTableException();

				} else {
					String[] attributes = getAttributes(bean);
					String[] attributesType = getAttributesType(bean.getClass());
					// primarykey is the bean field whose value selects the row; it is left out of
					// the SET list and used in the WHERE clause instead.
					String sql = getUpdateSQL(bean, attributes, attributesType,
							cn.getTableName(),primarykey);
					dbItem.execSQL(sql);
					successNUM++;
				}

			} catch (Exception e) {
				e.printStackTrace();
				successNUM= -1;
			} finally {
				dbItem.close();// 关闭数据库
			}
		}
		return successNUM;
	}
	/**
	 * 更新 !!!!!primarykey 为java bean 中主键名称
	 * @return -1表示错误，大于0成功的条数,0表示对象为null
	 * @throws SqliteIsnotInitException 
	 * @throws SqliteNoTableException 
	 */
	public static  int UPDATE(List bean ,String primarykey) throws SqliteIsnotInitException, SqliteNoTableException
	{
		if(!ISINIT)
			throw new SqliteIsnotInitException();
		int successNum=0;
		SQLiteDatabase dbItem=createDB();
		if(bean==null)
		{
			if(dbItem.inTransaction())
				dbItem.endTransaction();
			dbItem.close();// 关闭数据库
			return 0;
		}
		try
		{
			// An empty list returns 0 here, and finally still closes the handle.
			if(bean.size()<=0)
				return 0;
			ClassName cn=getClassNameBean(bean.get(0).getClass(),dbItem);
			if(cn==null)
				throw new SqliteNoTableException();
			String[] attributes=getAttributes(bean.get(0));
			String[] attributesType=getAttributesType(bean.get(0).getClass());
			// The transaction starts only after the lookups succeed, so the finally block checks
			// inTransaction before ending it; a failure in any row rolls back all rows and returns
			// -1.
			dbItem.beginTransaction();
			for(int i=0;i<bean.size();i++)
			{
				String sql = getUpdateSQL(bean.get(i), attributes, attributesType, cn.getTableName(),primarykey);
				dbItem.execSQL(sql);
				successNum++;
			}
			dbItem.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return -1;
		}
		finally{
			// 只有已开启事务时才结束事务
			if(dbItem.inTransaction())
				dbItem.endTransaction();
			dbItem.close();// 关闭数据库
		}
		return successNum;
	}
	/**
	 * 查询
	 * @return 查询数据集合List，null表示有异常（如表不存在或字段无对应列）
	 * @throws SqliteIsnotInitException 
	 */
	public static List QUERY(String selection, String[] selectionArgs,Class class_db) throws SqliteIsnotInitException {
		// selection is appended verbatim after the table name, so it must carry its own WHERE
		// keyword, for example "where id=?" with {"7"} as selectionArgs; the table is the simple
		// class name, not a registry lookup.
		String parentSql = "SELECT * FROM " + class_db.getSimpleName() + " " + selection;
		if(!ISINIT)
			throw new SqliteIsnotInitException();
		SQLiteDatabase dbItem = createDB();
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = dbItem.rawQuery(parentSql, selectionArgs);
			// Fields are matched to columns by name; a field without a matching column gives
			// getColumnIndex -1, the cursor read throws, and the outer catch returns null.
			String[] attributes = getAttributes(class_db);
			String[] attributesType = getAttributesType(class_db);
			while (cursor.moveToNext()) {
				try {
					// Each row needs a no-argument constructor on the bean class; if instantiation
					// fails, that row is skipped and the loop goes on.
					Object object_item = Class.forName(class_db.getName())
							.newInstance();
					for (int i = 0; i < attributes.length; i++) {
						// The type strings come from getAttributesType, so a String field matches
						// "class java.lang.String" and a primitive int matches "int"; fields of
						// any other type are not set and keep their default.
						if (("class " + String.class.getName())
								.equals(attributesType[i])) {
							setAttribute(
									attributes[i],
									attributesType[i],
									object_item,
									cursor.getString(cursor
											.getColumnIndex(attributes[i])));
						} else if ("int".equals(attributesType[i])) {
							setAttribute(
									attributes[i],
									attributesType[i],
									object_item,
									cursor.getInt(cursor
											.getColumnIndex(attributes[i])));
						} else if (("class " + Integer.class.getName())
								.equals(attributesType[i])) {
							setAttribute(
									attributes[i],
									attributesType[i],
									object_item,
									cursor.getInt(cursor
											.getColumnIndex(attributes[i])));
						} else if ("long".equals(attributesType[i])) {
							setAttribute(
									attributes[i],
									attributesType[i],
									object_item,
									cursor.getLong(cursor
											.getColumnIndex(attributes[i])));
						} else if (("class " + Long.class.getName())
								.equals(attributesType[i])) {
							setAttribute(
									attributes[i],
									attributesType[i],
									object_item,
									cursor.getLong(cursor
											.getColumnIndex(attributes[i])));
						} else if ("float".equals(attributesType[i])) {
							setAttribute(
									attributes[i],
									attributesType[i],
									object_item,
									cursor.getFloat(cursor
											.getColumnIndex(attributes[i])));
						} else if (("class " + Float.class.getName())
								.equals(attributesType[i])) {
							setAttribute(
									attributes[i],
									attributesType[i],
									object_item,
									cursor.getFloat(cursor
											.getColumnIndex(attributes[i])));
						} else if ("double".equals(attributesType[i])) {
							setAttribute(
									attributes[i],
									attributesType[i],
									object_item,
									cursor.getDouble(cursor
											.getColumnIndex(attributes[i])));
						} else if (("class " + Double.class.getName())
								.equals(attributesType[i])) {

							setAttribute(
									attributes[i],
									attributesType[i],
									object_item,
									cursor.getDouble(cursor
											.getColumnIndex(attributes[i])));

						}
					}
					list.add(object_item);
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure outside the per-row catches discards the rows read so far and returns
			// null.
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
			dbItem.close();// 关闭数据库
		}
		return list;
	}

	/**
	 * Extracts the table name from a CREATE TABLE statement by skipping the six letters of CREATE
	 * and the five of TABLE, then cutting at the first parenthesis: "CREATE TABLE User (id INT)"
	 * gives "User".
	 */
	private static String getTableName(String sql) {
		String outTableString = sql.trim().substring(6).trim().substring(5)
				.trim();
		int index = outTableString.indexOf("(");
		return outTableString.substring(0, index).trim();
	}

	/**
	 * Builds one INSERT statement listing every declared field as a column. String values are
	 * quoted with single quotes doubled, so O'Neil becomes 'O''Neil', and a null String becomes
	 * null. Other values are appended through string concatenation, so 5 becomes 5 and a null
	 * Integer becomes null.
	 */
	private static String getInsertSQL(Object object, String[] attributes,
			String[] attributesType, String tableName) {
		String sql;
		sql = "INSERT INTO " + tableName + "(";

		for (int i = 0; i < attributes.length; i++) {
			if (i == 0) {
				sql = sql + attributes[i];
			} else {
				sql = sql + "," + attributes[i];
			}
		}
		sql = sql + ") VALUES (";

		for (int i = 0; i < attributes.length; i++) {

			if (i == 0) {	
					
				if(("class " + String.class.getName())
								.equals(attributesType[i])){
					if(getFieldValueByName(attributes[i], object)!=null)
					 sql = sql + "'" + getFieldValueByName(attributes[i], object).toString().replace("'", "''") + "'";
					else
					 sql = sql + "null" ; 
				}
				else
					sql= sql+  getFieldValueByName(attributes[i], object) ;	
			} else {
			
				if(("class " + String.class.getName())
				   		.equals(attributesType[i])){
					if(getFieldValueByName(attributes[i], object)!=null)
					 sql = sql + ",'" + getFieldValueByName(attributes[i], object).toString().replace("'", "''") + "'";
					else
					 sql = sql + ",null" ; 
				}
				else 
					sql = sql + ","+ getFieldValueByName(attributes[i], object) ;
			  }
	     	}
				
		
		sql = sql + ")";
		Log.e("SQL", sql);
		return sql;
	}

	/**
	 * Builds "UPDATE table SET ... where key=value" from the bean's getters, leaving the key field
	 * out of SET. With fields id, name, age and key "id": "UPDATE User SET name='Ann',age=3 where
	 * id=7"; with key "name": "UPDATE User SET id=7,age=3 where name='Ann'". Returns null when
	 * primarykey is null.
	 */
	private static String getUpdateSQL(Object obiect, String[] attributes,
			String[] attributesType, String tableName,String primarykey) {
		if(primarykey==null)
		{
			return null;
		}
		String sql = "UPDATE " + tableName + " SET ";
		
		int primary_index = -1;
		// When the key is the first field, it is dropped by copying the rest into shorter arrays,
		// so the first SET item can be written without a leading comma.
		if (attributes[0].equals(primarykey)) {
			primary_index=0;
			String[] attributes_1 = new String[attributes.length - 1];
			String[] attributesType_1 = new String[attributesType.length - 1];
			for (int i = 0; i < attributes.length; i++) {
				if (i > 0) {
					attributes_1[i - 1] = attributes[i];
					attributesType_1[i - 1] = attributesType[i];
				}
			}
			for (int i = 0; i < attributes_1.length; i++) {
				if (i == 0) {
					sql = sql + attributes_1[i] + "=";
				if(("class " + String.class.getName())
								.equals(attributesType_1[i])){
					    if(getFieldValueByName(attributes_1[i], obiect)!=null)
						 sql = sql + "'" + getFieldValueByName(attributes_1[i], obiect).toString().replace("'", "''") + "'";
					     else
					 	 sql = sql + "null";
				      }
				    else
						sql= sql+  getFieldValueByName(attributes_1[i], obiect) ;
				} else {
					sql = sql + "," + attributes_1[i] + "=";
					
					if(("class " + String.class.getName())
					   		.equals(attributesType_1[i])){
						 if(getFieldValueByName(attributes_1[i], obiect)!=null)
						 sql = sql + "'" + getFieldValueByName(attributes_1[i], obiect).toString().replace("'", "''") + "'";
					     else
					     sql = sql + "null";
					}
				    else
					sql = sql + getFieldValueByName(attributes_1[i], obiect) ;
				  }
			 }
			
		}else{
			// When the key is not the first field, index 0 is always a regular column, so the i ==
			// 0 test still marks the first SET item and the key is skipped in place.
			for (int i = 0; i < attributes.length; i++) {
				
			  if (attributes[i].equals(primarykey)==false) {
				if (i == 0) {
					sql = sql + attributes[i] + "=";
					
					if(("class " + String.class.getName())
									.equals(attributesType[i])){
						 	if(getFieldValueByName(attributes[i], obiect)!=null)
						 		sql = sql + "'" + getFieldValueByName(attributes[i], obiect).toString().replace("'", "''") + "'";
						 	else
						 	sql = sql + "null";
					    }
					else
					 	sql= sql+  getFieldValueByName(attributes[i], obiect) ;
				} else {
					sql = sql + "," + attributes[i] + "=";
				
					if(("class " + String.class.getName())
					   		.equals(attributesType[i])){
						if(getFieldValueByName(attributes[i], obiect)!=null)
						   sql = sql + "'" + getFieldValueByName(attributes[i], obiect).toString().replace("'", "''") + "'";
					    else
						   sql = sql + "null";
				    }
					else
						sql = sql + getFieldValueByName(attributes[i], obiect) ;
				     }
				}else{
					primary_index=i;
				}
			}
			
		}
		// If primarykey names no field, primary_index stays -1 and this array read throws, so the
		// caller's catch returns -1; a null key value also throws here through toString.
		if(("class " + String.class.getName())
			   		.equals(attributesType[primary_index])){
			    sql= sql+" where "+primarykey +"='"+getFieldValueByName(attributes[primary_index], obiect).toString().replace("'", "''")+"'";
		    }
		else
			sql= sql+" where "+primarykey +"="+getFieldValueByName(attributes[primary_index], obiect).toString();
		Log.e("SQL", sql);
		return sql;
	}

	private static String[] getAttributesType(Class c) {
		String[] type=null;
		Field fields[] = c.getDeclaredFields();
		type=new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];		
			// getGenericType().toString() gives "int" for a primitive and "class java.lang.String"
			// for a class type; every comparison in this file relies on these exact forms.
			type[i]=field.getGenericType().toString();
		}
		
		return type;
	}

	/**
	 * Field names of the object's runtime class in getDeclaredFields order, lined up index by
	 * index with getAttributesType for the same class.
	 */
	private static String[] getAttributes(Object object) {
		String[] attributes = null;
		try {
			Field attributess[] = object.getClass().getDeclaredFields();

			attributes = new String[attributess.length];
			for (int i = 0; i < attributess.length; i++) {
				Field field = attributess[i];
				attributes[i] = field.getName();
			}
		} catch (SecurityException e) {

			e.printStackTrace();
			attributes = null;
		}
		return attributes;
	}

	/**
	 * Same as the Object overload, for callers that have only the Class, such as QUERY before any
	 * instance exists.
	 */
	private static String[] getAttributes(Class c) {
		String[] attributes = null;
		try {
			Field attributess[] = c.getDeclaredFields();
			attributes = new String[attributess.length];
			for (int i = 0; i < attributess.length; i++) {
				Field field = attributess[i];
				attributes[i] = field.getName();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			attributes = null;
		}
		return attributes;
	}

	private static Object getFieldValueByName(String fieldName,
			Object object) {
		try {
			// Derives the getter by capitalizing the first letter: field "userName" gives
			// getUserName(). A missing getter or a failing call is logged and yields null, which
			// the SQL builders write as null.
			String firstLetter = fieldName.substring(0, 1).toUpperCase();
			String getter = "get" + firstLetter + fieldName.substring(1);
			Method method = object.getClass().getMethod(getter);
			return method.invoke(object);
		} catch (Exception e) {
			Log.e("DB_Errot", "属性不存在");
			return null;
		}
	}

	/**
	 * Finds the setter named like the getter rule, for example setUserName, using the parameter
	 * type that matches the field type string; QUERY calls it only for the nine types it checks.
	 */
	private static void setAttribute(String fieldName, String filedType,
			Object object, Object attribute) {
		String firstLetter = fieldName.substring(0, 1).toUpperCase();
		String setter = "set" + firstLetter + fieldName.substring(1);

		Method method = null;
		try {
			if (("class " + String.class.getName()).equals(filedType)) {
				method = object.getClass().getMethod(setter, String.class);
			} else if ("int".equals(filedType)) {
				method = object.getClass().getMethod(setter, int.class);
			} else if (("class " + Integer.class.getName()).equals(filedType)) {
				method = object.getClass().getMethod(setter, Integer.class);
			} else if ("long".equals(filedType)) {
				method = object.getClass().getMethod(setter, long.class);
			} else if (("class " + Long.class.getName()).equals(filedType)) {
				method = object.getClass().getMethod(setter, Long.class);
			} else if ("float".equals(filedType)) {
				method = object.getClass().getMethod(setter, float.class);
			} else if (("class " + Float.class.getName()).equals(filedType)) {
				method = object.getClass().getMethod(setter, Float.class);
			} else if ("double".equals(filedType)) {
				method = object.getClass().getMethod(setter, double.class);
			} else if (("class " + Double.class.getName()).equals(filedType)) {
				method = object.getClass().getMethod(setter, Double.class);
			}
			// A primitive parameter accepts the boxed value from the cursor through reflection
			// unboxing, so an int field takes the Integer from getInt.
			method.invoke(object, attribute);
		} catch (NoSuchMethodException e) {
			Log.e("DB_Errot", "属性不存在");
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	public static boolean tabIsExist(String tabName) {
		boolean result = false;
		if (tabName != null) {
			SQLiteDatabase dbItem=null;
			try {
				dbItem = createDB();
				// Counts tables of this name in sqlite_master; the name is bound as a parameter
				// and trimmed first, and the handle is closed afterwards.
				String sql = "select count(*) from sqlite_master where type ='table' and name =? ";
				Log.e("sql", sql);
				Cursor cursor = dbItem.rawQuery(sql, new String[] { tabName.trim() });
				if (cursor.moveToNext()) {
					int count = cursor.getInt(0);
					if (count > 0) {
						result = true;
					}
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				dbItem.close();
			}
		}
		return result;
	}
	
	/**
	 * Scans the registry row by row for the class's full name and returns the matching row, or
	 * null when none matches. One ClassName object is refilled for each row, so the returned
	 * object holds only the matching row. The handle stays open for the caller to close.
	 */
	private static ClassName getClassNameBean(Class class_db,SQLiteDatabase dbitem)
	{
		ClassName className = new ClassName();
		ClassName returnCN=null;
		Cursor cursor_name= dbitem.rawQuery("select * from " + CLASSNAME,
				new String[] {});
		while (cursor_name.moveToNext()) {
			className.setClassName(cursor_name.getString(cursor_name
					.getColumnIndex("className")));
			className.setTableName(cursor_name.getString(cursor_name
					.getColumnIndex("tableName")));
			if (className.getClassName().equals(class_db.getName())) {
				
				returnCN=className;
				break ;
			}
		}
		cursor_name.close();
	
		return returnCN;
	}
}
