/*
 * Plain data record for one entry read from Firebase Realtime Database, holding 29 string
 * properties and a boxed Integer view count. Firebase's mapper builds it through the public
 * no-argument constructor and fills it through the public setters by property name. The adapters
 * read it only through the getters.
 */
package com.talteno.xcomic.Adapter;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Keys in the database that match no property here are skipped during mapping instead of being
 * reported.
 */
@IgnoreExtraProperties
public class Blog {

    /**
     * Keys missing from the data leave these fields null. The adapters concatenate values with ""
     * when sending extras, so a null field arrives as the text "null".
     */
    private String genre,maingen,post,author,encoder,tag,price,qual,dlink,dtitle,date,page,count,pdf,body,
            path,vol,link,status,part,title,size,length,vid,video,desc,image,cover,text;

    /**
     * Boxed, so an absent count stays null; unboxing it into an int would throw a
     * NullPointerException.
     */
    Integer view;

    /**
     * Required by Firebase's mapper, which creates the object first and sets its properties
     * afterwards.
     */
    public Blog() {
    }

    /**
     * All 30 values are positional, and their order differs from the field list. Here maingen
     * comes before genre, vol, link, part and status precede title, and path follows video, so
     * callers must follow this parameter order.
     */
    public Blog(String maingen, String genre,String post,String author,String encoder,String tag,String price,String qual,String dlink,String dtitle,String date,String page,String count,String pdf,String body,String vol,String link,String part,String status,String title,String desc,String image,String video,String path,String size,String length,String vid,String cover,String text,Integer view) {
        this.maingen=maingen;
        this.genre=genre;
            this.post=post;
            this.author=author;
            this.encoder=encoder;
            this.tag=tag;
            this.price=price;
            this.qual=qual;
            this.dlink=dlink;
            this.dtitle=dtitle;
            this.date=date;
            this.page=page;
            this.count=count;
            this.pdf=pdf;
            this.body=body;
            this.vol=vol;
            this.link=link;
            this.part=part;
            this.status=status;
            this.title=title;
            this.desc=desc;
            this.image=image;
            this.video=video;
            this.path=path;
            this.size=size;
            this.length=length;
            this.vid=vid;
            this.cover=cover;
            this.text=text;
            this.view=view;

    }
    public String getGenre() {
        return genre;
    }
    public String getMaingen(){return maingen;}
    /**
     * Both adapters send this under the "post" extra.
     */
    public String getPost() {
        return post;
    }

    public String getAuthor() {
        return author;
    }

    public String getEncoder() {
        return encoder;
    }

    /**
     * The adapters' filters match on this value; a missing tag counts as empty.
     */
    public String getTag() {
        return tag;
    }

    public String getPrice() {
        return price;
    }

    public String getQual() {
        return qual;
    }

    public String getDlink() {
        return dlink;
    }

    public String getDtitle() {
        return dtitle;
    }

    /**
     * AllDataAdapter sends this under the "year" extra.
     */
    public String getDate() {
        return date;
    }

    public String getPage() {
        return page;
    }

    public String getCount() {
        return count;
    }

    public String getPdf() {
        return pdf;
    }

    public String getBody() {
        return body;
    }

    public String getVol() {
        return vol;
    }

    public String getLink() {
        return link;
    }

    public String getPart() {
        return part;
    }

    /**
     * Both adapters send this under the "vol" extra.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Shown as the row title by AllDataAdapter but in the vol view by EpisodeListAdapter; both
     * filters also search it.
     */
    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * AllDataAdapter sends this to ViewerActivity under the "cover" extra.
     */
    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getLength() {
        return length;
    }

    public String getVid() {
        return vid;
    }

    /**
     * Picasso loads this as the row thumbnail, and AllDataAdapter sends it under the "logo" extra.
     */
    public String getCover() {
        return cover;
    }

    public String getText() {
        return text;
    }
    public Integer getView(){
        return view;
    }

    /**
     * Firebase maps each setter and getter to the property named after it, so renaming a pair
     * changes the database key it reads.
     */
    public void setMaingen(String maingen) {
        this.maingen = maingen;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setEncoder(String encoder) {
        this.encoder = encoder;
    }

    /**
     * Changing the tag changes which queries match this record in the adapters' filters.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQual(String qual) {
        this.qual = qual;
    }

    public void setDlink(String dlink) {
        this.dlink = dlink;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setView(Integer view) {
        this.view = view;
    }
}
