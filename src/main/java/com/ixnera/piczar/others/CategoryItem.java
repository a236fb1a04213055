package com.ixnera.piczar.others;

/**
 * One collection card: its cover image, id, "N photos", title and "by NAME".
 */
class CategoryItem {
    final String coverUrl;
    final String id;
    final String count;
    final String title;
    final String user;

    CategoryItem(String coverUrl, String id, String count, String title, String user) {
        this.coverUrl = coverUrl;
        this.id = id;
        this.count = count;
        this.title = title;
        this.user = user;
    }
}
