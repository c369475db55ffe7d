package ch.clx.map.deeplinks;

enum Link {
    HOME(null),
    OTHER("/*");

    final String path;

    Link(String path) {
        this.path = path;
    }
}
