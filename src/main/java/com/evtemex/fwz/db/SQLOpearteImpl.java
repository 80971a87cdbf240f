/*
 * Looks up the child areas of a region in a bundled SQLite file. The constructor copies the file
 * from assets into the app's database directory if it is not there yet. Each getAreas call opens a
 * database through DBOpenHelper, runs one query and closes it again. Rows come back as Area
 * objects, each with a leaf flag derived from the count of its children.
 */
package com.evtemex.fwz.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区表 ny_area 的查询（数据库 dfxw.db，随安装包放在 assets 中）
 */
public class SQLOpearteImpl {

	private static final String DB_NAME = "dfxw.db";

	/** 某一地区的下级地区，leaf 表示有没有下级 */
	private static final String QUERY_AREA = "SELECT a._id, a.AREA_NAME, a.GRADE,"
			+ " (SELECT COUNT(*) FROM ny_area b WHERE b.PARENT_AREA_ID = a._id)"
			+ " FROM ny_area a WHERE a.PARENT_AREA_ID = ? AND a.GRADE = ? ORDER BY a._id";

	private Context context;

	public SQLOpearteImpl(Context context) {
		// Only the application context is kept, so the object does not hold on to an activity.
		this.context = context.getApplicationContext();
		// The copy runs on the calling thread, before any query.
		copyData();
	}

	/**
	 * 地区
	 */
	public static class Area {
		public int rowId;
		public String areaName;
		/** 2省 3市 4县 5镇 */
		public int level;
		/** 1:没有下级 */
		public int leaf;
	}

	/**
	 * 查询下级地区
	 * @param parentId 上级地区id，省的上级为0
	 * @param level 要查的级别
	 */
	public List<Area> getAreas(int parentId, int level) {
		List<Area> areas = new ArrayList<Area>();
		SQLiteDatabase db = new DBOpenHelper(context, null).getReadableDatabase();
		// Both parameters are bound as strings; parentId 0 with level 2 lists the provinces.
		Cursor cursor = db.rawQuery(QUERY_AREA, new String[] { parentId + "", level + "" });
		try {
			while (cursor.moveToNext()) {
				Area area = new Area();
				area.rowId = cursor.getInt(0);
				area.areaName = cursor.getString(1);
				area.level = cursor.getInt(2);
				// The fourth column counts children: a count of 0 gives leaf 1, while a count of
				// 12 gives leaf 0.
				area.leaf = cursor.getInt(3) == 0 ? 1 : 0;
				areas.add(area);
			}
		} finally {
			// Closed in finally, so the cursor and database are released even if reading a row
			// throws.
			cursor.close();
			db.close();
		}
		return areas;
	}

	/**
	 * 首次使用时把 assets 中的 dfxw.db 复制到数据库目录，已存在的不覆盖
	 */
	private void copyData() {
		File file = context.getDatabasePath(DB_NAME);
		if (file.exists()) {
			return;
		}
		// Creates the database directory, which may not exist before the app first opens a
		// database.
		file.getParentFile().mkdirs();
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = context.getAssets().open(DB_NAME);
			fos = new FileOutputStream(file);
			// Copies in 1 KB chunks. count is the number of bytes actually read, so the last,
			// shorter chunk is written exactly.
			byte[] buffer = new byte[1024];
			int count;
			while ((count = is.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
			fos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly(fos);
			closeQuietly(is);
			// 没复制完整的文件删掉，下次重新复制
			file.delete();
		}
	}

	private static void closeQuietly(Closeable c) {
		// Either stream may be null if the failure came before it was opened.
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

}
