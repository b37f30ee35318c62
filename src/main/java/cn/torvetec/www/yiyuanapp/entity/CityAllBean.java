/*
 * Mirrors a city response with public fields and no logic: result wraps lists of cities, hot
 * cities and provinces, each entry holding area id, name and p, with cities adding depth, region
 * and sort, all as strings.
 */
package cn.torvetec.www.yiyuanapp.entity;

import java.util.List;

public class CityAllBean {

    public AllCity result;


    public class AllCity {
        public List<Cities> cities;
        public List<HotCities> hotCities;
        public List<Provinces> provinces;
    }
    public class HotCities {
        public String area_id;
        public String area_name;
        public String p;
    }
    public class Cities {
        public String area_deep;
        public String area_id;
        public String area_name;
        public String area_region;
        public String area_sort;
        public String p;
    }
    public  class  Provinces {
        public String area_id;
        public String area_name;
        public String p;
    }
}
