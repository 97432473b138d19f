package com.bilibili.boxing.model.entity;

/**
 * Stand-in for Boxing's album (not served): this picker shows all media in one list, so albums
 * carry nothing here.
 */
public class AlbumEntity {
}
