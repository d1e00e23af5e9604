/*
 * Describes one material item from a cloud column. It covers identity (contentId, code, name),
 * where to get the item (url, previewUrl), a checksum and a key, catalogue data (category, tags,
 * artist, download count, update time, minimum SDK version) and per-segment effect data. Getters
 * and setters read and write the public fields with no validation or copying. toString gives a log
 * form that hides the checksum and the key. CutColumn and ColumnContentListResp hold lists of it.
 */
package com.huawei.hms.videoeditor.ai.http.bean;

import com.huawei.hms.videoeditor.ai.http.base.JsonBean;
import com.huawei.hms.videoeditor.ai.common.LogBuilder;

import java.util.List;

/**
 * CutContent

 */
public class CutContent extends JsonBean {
    /**
     * type
     * Int
     * 素材内容类型
     */
    public int type;

    /**
     *  Name String 素材名称
     */
    public String contentName;

    /**
     * List`Pic `
     * 宫格图信息,参见Pic
     */
    public List<Pic> picList;

    /**
     * 地址信息。
     */
    public String url;

    /**
     * contentId
     * String
     * 素材内容ID
     */
    public String contentId;

    /**
     * code
     * String
     */
    public String code;

    /**
     * duration
     * Int
     * 素材时长
     */
    public int duration;

    /**
     * checksum
     * String
     * 素材内容校验和
     */
    public String checksum;

    /**
     * params
     * List[`Param`]
     * 参数列表
     */
    public List<Param> params;

    /**
     * description
     * String
     * 描述
     */
    public String description;

    /**
     * previewUrl
     * String
     * 预览地址
     */
    public String previewUrl;

    /**
     * 更新时间 updateTime
     * String
     * 上次更新时间
     */
    public String updateTime;

    /**
     * 最小适用SDK版本 minSDKVer
     * String
     * sdk最小版本
     */
    public String minSDKVer;

    /**
     * 一级分类Id categoryId
     * String
     */
    public String categoryId;

    /**
     * 一级分类名称 categoryName
     * String
     */
    public String categoryName;

    /**
     * key
     * String
     * 密钥key
     */
    public String key;


    /**
     * downloadCount
     * Long
     * 下载量
     */
    public long downloadCount;

    /**
     * artistName
     * String
     * 创作人名字
     */
    public String artistName;

    /**
     * Segments
     * 分段数量
     */
    public int segments;

    /**
     * 分段的特效类型
     */
    public List<Integer> segmentTypes;

    /**
     * 分段的持续时间
     */
    public List<Long> segmentDurations;

    /**
     * 标签
     */
    public String tags;

    /**
     * String
     * 特效属性
     */
    public String properties;

    /**
     * get previewUrl

     */
    public String getPreviewUrl() {
        // May be null when no preview address was set; no default is applied.
        return this.previewUrl;
    }

    /**
     * set PreviewUrl

     */
    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    /**
     * get ArtistName

     */
    public String getArtistName() {
        return this.artistName;
    }

    /**
     * get CategoryId

     */
    public String getCategoryId() {
        return this.categoryId;
    }

    /**
     * get CategoryName

     */
    public String getCategoryName() {
        return this.categoryName;
    }

    /**
     * get Checksum

     */
    public String getChecksum() {
        // Returns the real checksum; only toString masks it.
        return this.checksum;
    }

    /**
     * get Code

     */
    public String getCode() {
        return this.code;
    }

    /**
     * get contentId

     */
    public String getContentId() {
        return this.contentId;
    }

    /**
     * get ContentName

     */
    public String getContentName() {
        return this.contentName;
    }

    /**
     * get Description

     */
    public String getDescription() {
        return this.description;
    }

    /**
     * get DownloadCount

     */
    public long getDownloadCount() {
        // A long rather than an int, so counts past Integer.MAX_VALUE are kept.
        return this.downloadCount;
    }

    /**
     * get Duration

     */
    public int getDuration() {
        // An int that defaults to 0 when unset; this class does not fix its unit.
        return this.duration;
    }

    /**
     * get Key

     */
    public String getKey() {
        // Returns the raw key; toString replaces it with ***.
        return this.key;
    }

    /**
     * getMinSDKVer

     */
    public String getMinSDKVer() {
        // Kept as a string, so this class does no version comparison.
        return this.minSDKVer;
    }

    /**
     * getParams

     */
    public List<Param> getParams() {
        // Returns the stored list itself, so changes made through it alter this object; it is null
        // until set.
        return this.params;
    }

    /**
     * getPicList

     */
    public List<Pic> getPicList() {
        return this.picList;
    }

    /**
     * get Properties

     */
    public String getProperties() {
        return this.properties;
    }

    /**
     * get segmentDurations

     */
    public List<Long> getSegmentDurations() {
        // Nothing ties this list's size to segments or to segmentTypes, so callers that read by
        // index must check each length.
        return this.segmentDurations;
    }

    /**
     * get segmentTypes

     */
    public List<Integer> getSegmentTypes() {
        // Elements are boxed Integers, so a null entry throws when unboxed.
        return this.segmentTypes;
    }

    /**
     * get Segments

     */
    public int getSegments() {
        // A separate count, not derived from either segment list.
        return this.segments;
    }

    /**
     * get Tags
     *
     * @return String getTags;
     */
    public String getTags() {
        // A single string; this class does no splitting into separate tags.
        return this.tags;
    }

    /**
     * get Type

     */
    public int getType() {
        // An int that defaults to 0 when unset.
        return this.type;
    }

    /**
     * get UpdateTime

     */
    public String getUpdateTime() {
        // Kept as the raw string; no date parsing is done here.
        return this.updateTime;
    }

    /**
     * getUrl

     */
    public String getUrl() {
        return this.url;
    }

    /**
     * setArtist Name

     */
    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    /**
     * set Category Id

     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * set CategoryName

     */
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * set Checksum

     */
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * set Code

     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * set contentId

     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * set ContentName

     */
    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    /**
     * set Description

     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * set DownloadCount

     */
    public void setDownloadCount(long downloadCount) {
        // Accepts any long, including negative values.
        this.downloadCount = downloadCount;
    }

    /**
     * set Duration

     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * set Key

     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * setMinSDKVer

     */
    public void setMinSDKVer(String minSDKVer) {
        this.minSDKVer = minSDKVer;
    }

    /**
     * setParams

     */
    public void setParams(List<Param> params) {
        // Stores the caller's list reference without copying it.
        this.params = params;
    }

    /**
     * setPicList

     */
    public void setPicList(List<Pic> picList) {
        this.picList = picList;
    }

    /**
     * set Properties

     */
    public void setProperties(String properties) {
        this.properties = properties;
    }

    /**
     * set segmentDurations

     */
    public void setSegmentDurations(List<Long> segmentDurations) {
        this.segmentDurations = segmentDurations;
    }

    /**
     * set segment Types

     */
    public void setSegmentTypes(List<Integer> segmentTypes) {
        this.segmentTypes = segmentTypes;
    }

    /**
     * set Segments

     */
    public void setSegments(int segments) {
        // Not checked against the sizes of the two segment lists.
        this.segments = segments;
    }

    /**
     * set Tags

     */
    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * set Type

     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * set UpdateTime

     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * set Url

     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     *  get String

     */
    @Override
    public String toString() {
        // Builds a one-line log form of every field in declaration order. For example, type 2 and
        // contentName "x" begin the text as CutContent{type=2, contentName='x'.
        StringBuilder builder = LogBuilder.begin("CutContent{type=");
        builder.append(this.type);
        builder.append(", contentName='");
        builder.append(this.contentName);
        builder.append('\'');
        builder.append(", picList=");
        // Nested lists print through List.toString and each element's toString; a null list prints
        // as null.
        builder.append(this.picList);
        builder.append(", url='");
        builder.append(this.url);
        builder.append('\'');
        builder.append(", contentId='");
        builder.append(this.contentId);
        builder.append('\'');
        builder.append(", code='");
        builder.append(this.code);
        builder.append('\'');
        builder.append(", duration=");
        builder.append(this.duration);
        // The checksum value is never appended; only the fixed *** mask and the closing quote are
        // written.
        builder.append(", checksum='***");
        builder.append('\'');
        builder.append(", params=");
        builder.append(this.params);
        builder.append(", description='");
        builder.append(this.description);
        builder.append('\'');
        builder.append(", previewUrl='");
        builder.append(this.previewUrl);
        builder.append('\'');
        builder.append(", updateTime='");
        builder.append(this.updateTime);
        builder.append('\'');
        builder.append(", minSDKVer='");
        builder.append(this.minSDKVer);
        builder.append('\'');
        builder.append(", categoryId='");
        builder.append(this.categoryId);
        builder.append('\'');
        builder.append(", categoryName='");
        builder.append(this.categoryName);
        builder.append('\'');
        // The key gets the same masking, so the log text never contains it.
        builder.append(", key='***");
        builder.append('\'');
        builder.append(", downloadCount=");
        builder.append(this.downloadCount);
        builder.append(", artistName='");
        builder.append(this.artistName);
        builder.append('\'');
        builder.append(", segments=");
        builder.append(this.segments);
        builder.append(", segmentTypes=");
        // Number lists print in bracket form, such as [1, 2].
        builder.append(this.segmentTypes);
        builder.append(", segmentDurations=");
        builder.append(this.segmentDurations);
        builder.append(", tags='");
        builder.append(this.tags);
        builder.append('\'');
        builder.append(", properties='");
        builder.append(this.properties);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
