package cn.torvetec.www.yiyuanapp.entity;

/**
 * Holds good and bad counts and an average star rating, all as strings taken as given; callers
 * must parse them to compare or average.
 */
public class Shopevaluateinfo {
    private String good_count;
    private String shop_average_star;
    private String bad_count;


    public String getGood_count() {
        return good_count;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public String getShop_average_star() {
        return shop_average_star;
    }

    public void setShop_average_star(String shop_average_star) {
        this.shop_average_star = shop_average_star;
    }

    public String getBad_count() {
        return bad_count;
    }

    public void setBad_count(String bad_count) {
        this.bad_count = bad_count;
    }
}
