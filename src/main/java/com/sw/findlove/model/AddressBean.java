/*
 * Gson model of the region list. Each CityBean pairs one province name in sheng with its list of
 * city names in shi.
 */
package com.sw.findlove.model;

import java.util.List;

/**
 * Provinces (sheng) with their cities (shi).
 */
public class AddressBean {
    private List<CityBean> city;

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {
        private String sheng;
        private List<String> shi;

        public String getSheng() {
            return sheng;
        }

        public List<String> getShi() {
            return shi;
        }
    }
}
