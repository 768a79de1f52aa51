package com.ixverix.book.model;

/**
 * Response of novel/book-list/c_id/.../page/{page}, the books of a category.
 */
public class SubCategoryBookEntity extends BookPageEntity {
}
