/*
 * Plain mutable record of one app version entry: an id, version code and name, a type number, a
 * creation time, a download path, a size string, update notes and a reserved string. Each has a
 * getter and setter, and none is validated. UpdatePopup puts the name and size in its title,
 * splits the notes into lines and downloads from the path.
 */
package com.example.baselibrary.bean;

public class VersionInforBean  {
    private String create_time;
    private String document_size;
    private int id;
    private String reserved_string;
    /**
     * UpdatePopup reads this as several lines joined by '#'. It must be non-null there, because it
     * is split without a check.
     */
    private String update_msg;
    /**
     * UpdatePopup names the downloaded file after the part from the last '/' onward, so the value
     * needs at least one '/'.
     */
    private String url_path;
    private int version_code;
    private int version_information_type;
    private String version_name;

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public String getCreate_time() {
        return create_time;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setReserved_string(String reserved_string) {
        this.reserved_string = reserved_string;
    }
    public String getReserved_string() {
        return reserved_string;
    }

    public void setUpdate_msg(String update_msg) {
        this.update_msg = update_msg;
    }
    public String getUpdate_msg() {
        return update_msg;
    }

    public void setUrl_path(String url_path) {
        this.url_path = url_path;
    }
    public String getUrl_path() {
        return url_path;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_information_type(int version_information_type) {
        this.version_information_type = version_information_type;
    }
    public int getVersion_information_type() {
        return version_information_type;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }
    public String getVersion_name() {
        return version_name;
    }

    public String getDocument_size() {
        return document_size;
    }

    public void setDocument_size(String document_size) {
        this.document_size = document_size;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not. A null string prints as
        // 'null' inside the quotes, e.g. create_time='null'.
        return "VersionInforBean{" +
                "create_time='" + create_time + '\'' +
                ", document_size='" + document_size + '\'' +
                ", id=" + id +
                ", reserved_string='" + reserved_string + '\'' +
                ", update_msg='" + update_msg + '\'' +
                ", url_path='" + url_path + '\'' +
                ", version_code=" + version_code +
                ", version_information_type=" + version_information_type +
                ", version_name='" + version_name + '\'' +
                '}';
    }
}
