package cn.torvetec.www.yiyuanapp.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One saved search text, kept by xUtils' DbManager. Two entries are equal when their names are,
 * which is what the history list's duplicate check (List.contains) relies on.
 */
@Table(name = "histroy")
public class HistroyBean {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HistroyBean)) {
            return false;
        }
        String other = ((HistroyBean) o).name;
        return name == null ? other == null : name.equals(other);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
