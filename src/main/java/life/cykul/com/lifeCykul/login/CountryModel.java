/*
 * Immutable pair of a country's name and dialling code, set once in the constructor and only read
 * afterwards.
 */
package life.cykul.com.lifeCykul.login;

/**
 * A country and its dialling code.
 */
public class CountryModel {
    private String name;
    private String code;

    public CountryModel(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
