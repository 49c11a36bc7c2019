package com.telrania.faceblemish.rating;

/**
 * A record of the rating table: the final screen asks for a rating while record 1 holds its
 * first name.
 */
public class RateDatabase {
    int id;
    String name;

    public RateDatabase(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
