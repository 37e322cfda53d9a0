/*
 * Streams a nested JSON region tree into the CityInfo table through the session's DAO. importJson
 * empties the table, then walks an array of province objects. It creates a row for each province
 * (type 0, or type 1 flagged as a municipality), city (type 1), district (type 2) and lower level
 * (type 3), each holding its parent's code. Lowest-level objects are read by readCityFields.
 * Numeric strings become codes and orders through the two parse helpers, which fall back to 0.
 * Rows gather in one list that insertBatch writes and clears after each province.
 */
package com.ralsavex.hunter.bussiness.address.city;

import androidx.annotation.NonNull;

import com.google.gson.stream.JsonReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.bussiness.address.db.CityInfo;
import com.ralsavex.hunter.common.db.CityInfoDaoSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 城市数据导入工具
 */
public abstract class CityJsonLoader<T> {

    /**
     * Session supplying the CityInfo DAO, used by importJson and by subclasses for queries.
     */
    protected CityInfoDaoSession dao;

    /**
     * Patch hook for this class, checked at the top of each proxied method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CityJsonLoader(CityInfoDaoSession daoSession) {
        this.dao = daoSession;
    }

    /**
     * Writes the list in one transaction and clears it only when its size exceeds maxSize. With
     * maxSize 0, any non-empty list is flushed and an empty one is left alone. Rows whose key
     * already exists are replaced.
     */
    private <M, K> void insertBatch(@NonNull AbstractDao<M, K> dao, @NonNull List<M> list, int maxSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dao, list, new Integer(maxSize)}, this, changeQuickRedirect, false, 3541,
                new Class[]{AbstractDao.class, List.class, int.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        if (list.size() > maxSize) {
            dao.insertOrReplaceInTx(list);
            list.clear();
        }
    }

    /**
     * Fills a lowest-level entry while the reader is inside its object. It stops at the object's
     * end and leaves endObject to the caller.
     */
    private void readCityFields(@NonNull JsonReader reader, CityInfo c) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader, c}, this, changeQuickRedirect, false, 3538,
                new Class[]{JsonReader.class, CityInfo.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        while (reader.hasNext()) {
            String tmp = reader.nextName();
            // Keys may come in any order. Any key other than f, i, py and c is a region name whose
            // string value is its code, so an object with two such keys keeps the last one.
            if (tmp.equals("f")) {
                reader.nextBoolean();// 跳过，未使用该字段
            } else if (tmp.equals("i")) {
                c.setCityOrder(parseCityOrder(reader.nextString()));
            } else if (tmp.equals("py")) {
                c.setPinyin(reader.nextString());
            } else if (tmp.equals("c")) {
                reader.skipValue();// 跳过子级数组
            } else {
                // 其余键为名称，值为编码
                c.setName(tmp);
                c.setCode(parseCityCode(reader.nextString()));
            }
        }
    }

    /**
     * Returns the parsed order, or 0 when the string is null, not a number, or out of int range;
     * for example, 12 gives 12 and x gives 0.
     */
    private int parseCityOrder(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 3540,
                new Class[]{String.class}, int.class);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        int order = 0;
        try {
            order = Integer.parseInt(name);
        } catch (Exception ignore) {
        }
        return order;
    }

    /**
     * Same fallback as parseCityOrder but for long, so a stored code of 0 cannot be told apart
     * from a missing or bad code.
     */
    private long parseCityCode(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 3539,
                new Class[]{String.class}, long.class);
        if (proxy.isSupported) {
            return (long) proxy.result;
        }

        long code = 0;
        try {
            code = Long.parseLong(name);
        } catch (Exception ignore) {
        }
        return code;
    }

    /**
     * Replaces the whole table with the tree read from reader, which must be positioned at the
     * top-level array. Children take their parent's code from parentCode, code or grandCode as
     * those stand when the child list begins. So in each object the name key must come before its
     * c key, or the children get the previous entry's code or 0. On a malformed document the
     * exception propagates after earlier provinces have already been written.
     */
    public void importJson(@NonNull JsonReader reader) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 3537,
                new Class[]{JsonReader.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // 每一级别的 parentCode
        long parentCode = 0;
        // Code of the most recent district, used as the parent of type-3 entries.
        long grandCode = 0;

        // Pending rows for all levels, flushed once per province.
        List<CityInfo> cityList = new ArrayList<>();

        AbstractDao<CityInfo, Long> cityDao = dao.getCityInfoDao();

        // 初始化数据库前清空数据
		cityDao.deleteAll();



        reader.beginArray();// 省循环
        // 直辖市标记，每省开始时重置，未出现 "f" 键时按普通省处理
        boolean isMunicipality = false;
		while (reader.hasNext()) { // 一省数据
            isMunicipality = false;
            CityInfo c = new CityInfo();
            // 省
            c.setType(0);
            // Provinces and municipalities are both roots with parent code 0.
            c.setParentCode(0L);
            reader.beginObject();// 一省数据
            while (reader.hasNext()) {
                String tmp = reader.nextName();
                if (tmp.equals("py")) {
                    c.setPinyin(reader.nextString());
                } else if (tmp.equals("c")) {// 市列表
                    reader.beginArray();//  市列表
                    // isMunicipality is read when "c" is reached, so "f" must already have been
                    // seen in this object; otherwise the province is treated as a normal one.
                    if (isMunicipality) {
                        // 直辖市：下级按区（type 2）存储，区的下级按 type 3 存储
                        while (reader.hasNext()) { // 直辖市下的区列表
                            // In a municipality the direct children are stored one level down, as
                            // districts (type 2) whose parent is the municipality's code held in
                            // parentCode.
                            CityInfo district = new CityInfo();
                            // 市(直辖市时改为区)
                            district.setParentCode(parentCode);
                            district.setType(2);
                            reader.beginObject();// 一个区
                            while (reader.hasNext()) {// 一个区
                                String name = reader.nextName();
                                if (name.equals("c")) {// 次级行政级别数据列表
                                    reader.beginArray();// 次级行政级别数据列表
                                    // 区（直辖市下的，相当于普通市下的区）
                                    // 但在存储时应被认为是区的下级进行处理
                                    while (reader.hasNext()) { // 每个区下级区列表
                                        CityInfo subDistrict = new CityInfo();
                                        subDistrict.setType(3);
                                        // grandCode is this district's code only if the district's
                                        // name key came before its c key.
                                        subDistrict.setParentCode(grandCode);
                                        reader.beginObject();// 开始次级行政级别数据
                                        readCityFields(reader, subDistrict);
                                        reader.endObject();// 结束次级行政级别数据
                                        cityList.add(subDistrict);
                                    }
                                    reader.endArray();// 结束次级行政级别数据列表
                                } else if (name.equals("i")) {
                                    district.setCityOrder(parseCityOrder(reader.nextString()));
                                } else {
                                    // Updating grandCode here is what links the following c
                                    // entries to this district.
                                    grandCode = parseCityCode(reader.nextString());
                                    // XX区
                                    district.setName(name);
                                    district.setCode(grandCode);
                                }
                            }
                            reader.endObject();
                            cityList.add(district);
                        }
                    } else {// 普通省
                        // code starts as the province code, so districts read before any city's
                        // name key still point at the province.
                        long code = parentCode;
                        while (reader.hasNext()) { // 省下市列表
                            CityInfo city = new CityInfo();
                            city.setParentCode(parentCode);
                            city.setType(1);
                            reader.beginObject();// 一个市
                            while (reader.hasNext()) {// 一个市
                                String name = reader.nextName();
                                if (name.equals("py")) {
                                    city.setPinyin(reader.nextString());
                                } else if (name.equals("c")) {// 区列表
                                    reader.beginArray();// 区列表
                                    while (reader.hasNext()) { // 市下区列表
                                        CityInfo district = new CityInfo();
                                        // Parent is the code of the city being read, not the
                                        // province.
                                        district.setParentCode(code);
										district.setType(2);
                                        reader.beginObject();// 一个区
                                        while (reader.hasNext()) {// 一个区
                                            String subDistrictName = reader.nextName();
                                            if (subDistrictName.equals("c")) {// 次级行政级别数据列表
                                                reader.beginArray();// 次级行政级别数据列表
                                                while (reader.hasNext()) { // 次级行政级别数据列表
                                                    CityInfo subDistrict = new CityInfo();
                                                    subDistrict.setType(3);
                                                    subDistrict.setParentCode(grandCode);
                                                    reader.beginObject();// 开始次级行政级别数据
                                                    readCityFields(reader, subDistrict);
                                                    reader.endObject();// 结束次级行政级别数据
                                                    cityList.add(subDistrict);
                                                }
                                                reader.endArray();// 结束次级行政级别数据列表
                                            } else if (subDistrictName.equals("i")) {
                                                district.setCityOrder(parseCityOrder(reader.nextString()));
                                            } else {
                                                grandCode = parseCityCode(reader.nextString());
                                                // XX区
                                                district.setName(subDistrictName);
                                                district.setCode(grandCode);
                                            }
                                        }
                                        reader.endObject();
                                        cityList.add(district);
                                    }
                                    reader.endArray();// 结束区列表
                                } else if (name.equals("i")) {
                                    city.setCityOrder(parseCityOrder(reader.nextString()));
                                } else {
                                    // code now links this city's districts, and after the loop it
                                    // becomes parentCode.
                                    code = parseCityCode(reader.nextString());
                                    // XX市
                                    city.setName(name);
                                    city.setCode(code);
                                }
                            }
                            reader.endObject();
                            cityList.add(city);
                        }
                        // After the city list, parentCode holds the last city's code. This does
                        // not touch the province row, whose code was set when its name key was
                        // read, and the next province's name key resets it.
                        parentCode = code;
                    }
                    reader.endArray();// 结束市/区列表（直辖市下的区）
                } else if (tmp.equals("f")) {
                    // Switching isMunicipality here affects only a c key that comes later in the
                    // same object.
                    isMunicipality = reader.nextBoolean(); // 是否直辖市
                    if (isMunicipality) {// 直辖市
						// A municipality is stored as type 1 with the municipality flag, which is
						// how getTopLevel picks it up alongside type-0 provinces.
						c.setType(1);
                        c.setMunicipality(1);
                    }
                } else if (tmp.equals("i")) {
                    c.setCityOrder(parseCityOrder(reader.nextString()));
                } else {
                    // 省
                    parentCode = parseCityCode(reader.nextString());
                    // parentCode keeps the province code for a c list that comes later in this
                    // object.
                    c.setCode(parentCode);
                    c.setName(tmp);
                }
            }
            reader.endObject();// 一省数据
            cityList.add(c);
            // Flushes this province's rows in one transaction, so the pending list never holds
            // more than one province.
            insertBatch(cityDao, cityList, 0);
        }
        reader.endArray();// 省循环
        // Normally finds the list empty, since each province was flushed above, and then writes
        // nothing.
        insertBatch(cityDao, cityList, 0);
    }
}
