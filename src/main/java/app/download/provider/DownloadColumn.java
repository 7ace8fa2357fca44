/*
 * Names the downloads table columns as enum constants, so name() gives each column identifier. The
 * _id constant matches the BaseColumns primary key name, and ordinals follow declaration order.
 */
package app.download.provider;

import app.ad.inner.BusMarker;

public enum DownloadColumn  implements BusMarker {
   _id,

    download_id,

    is_read,

    gid,

    viewprogress,

    viewposition,

    booktype,

    contenttype,

    bookname,

    bookauthor,

    bookcoverurl,

    booknewchapter,
    bookupdatetime,
    bookneednew,
    bookneednewtime,
    bookcurrentchapter,
    bookreadtime,
    bookaccesstime,

    bookdownloadinfo,

    booksrc,

    attachment,

    lastcid,

    lastchapter,

    offlineurl,

    offlineurltime,

    bookfree,

    autobuy,

    txtid,

    uid,
    operatetime,

    operatestatus,

    currentcid,
    chapterprogress
   }
